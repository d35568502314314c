/*
 * Overrides the inherited value accessors so fastjson reads and writes the curve value under the
 * "muscle_rate" JSON key.
 */
package com.ixdevik.fitcamp.bean.curve;

import com.alibaba.fastjson.annotation.JSONField;

public class MuscleRateVO extends CurveVO{

    @JSONField(name = "muscle_rate")
    public void setValue(float value)
    {
        super.setValue(value);
    }

    @JSONField(name = "muscle_rate")
    public float getValue()
    {
        return super.getValue();
    }

}
