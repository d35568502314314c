/*
 * Request body for one scale measurement: five float readings. The three rate properties are
 * renamed to snake_case keys, and weight and bone are sent under their own names.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 体脂秤的一次完整测量: 体重和各项比例 (bone 里放的是 BMI)
 */
public class YolandaOutBody extends OutBody {

    /**
     * Primitive floats are always serialized, so an unset reading goes out as 0.0 rather than
     * being left out.
     */
    private float weight;
    private float fatRate;
    private float waterRate;
    private float muscleRate;
    /**
     * Has no annotation, so the JSON key is bone whatever value is stored here.
     */
    private float bone;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @JSONField(name = "fat_rate")
    public float getFatRate() {
        return fatRate;
    }

    @JSONField(name = "fat_rate")
    public void setFatRate(float fatRate) {
        this.fatRate = fatRate;
    }

    @JSONField(name = "water_rate")
    public float getWaterRate() {
        return waterRate;
    }

    @JSONField(name = "water_rate")
    public void setWaterRate(float waterRate) {
        this.waterRate = waterRate;
    }

    @JSONField(name = "muscle_rate")
    public float getMuscleRate() {
        return muscleRate;
    }

    @JSONField(name = "muscle_rate")
    public void setMuscleRate(float muscleRate) {
        this.muscleRate = muscleRate;
    }

    public float getBone() {
        return bone;
    }

    public void setBone(float bone) {
        this.bone = bone;
    }
}
