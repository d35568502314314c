/*
 * Carries a water amount as a float. The @JSONField on the field binds it to water_quanlity, and
 * setWater returns this for chaining. An unset amount is 0.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class PunchWaterOutBody extends OutBody {
    /**
     * 饮水量
     */
    @JSONField(name = "water_quanlity")
    private float water;

    public float getWater() {
        return water;
    }

    public PunchWaterOutBody setWater(float water) {
        this.water = water;
        return this;
    }
}
