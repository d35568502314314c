/*
 * Overrides the inherited value accessors so fastjson reads and writes the curve value under the
 * "weight" JSON key.
 */
package com.ixdevik.fitcamp.bean.curve;

import com.alibaba.fastjson.annotation.JSONField;

public class WeightVO extends CurveVO{

    @JSONField(name = "weight")
    public void setValue(float value)
    {
        super.setValue(value);
    }

    @JSONField(name = "weight")
    public float getValue()
    {
        return super.getValue();
    }

}
