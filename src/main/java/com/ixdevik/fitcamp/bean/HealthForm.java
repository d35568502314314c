/*
 * Carries one health sheet as plain fields with no logic: the plan id, weight, fat rate, muscle
 * rate and two photo addresses. The numeric fields are float primitives, so an unset value reads 0
 * rather than null. The photo fields stay null unless they are set.
 */
package com.ixdevik.fitcamp.bean;

/**
 * 健康表 (开营/结营), sent as the payload of health_sheet/start or end. Like ApplyForm, the keys are
 * the property names.
 */
public class HealthForm {

    /**
     * The plan id is kept as text, not as a number.
     */
    private String planId;
    private float weight;
    //体脂率
    private float fatRate;
    //骨骼肌率
    private float muscleRate;
    //正面、侧面照片地址 (结营表)
    private String frontImgUrl;
    private String sideImgUrl;

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFatRate() {
        return fatRate;
    }

    public void setFatRate(float fatRate) {
        this.fatRate = fatRate;
    }

    public float getMuscleRate() {
        return muscleRate;
    }

    public void setMuscleRate(float muscleRate) {
        this.muscleRate = muscleRate;
    }

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    public void setFrontImgUrl(String frontImgUrl) {
        this.frontImgUrl = frontImgUrl;
    }

    public String getSideImgUrl() {
        return sideImgUrl;
    }

    public void setSideImgUrl(String sideImgUrl) {
        this.sideImgUrl = sideImgUrl;
    }
}
