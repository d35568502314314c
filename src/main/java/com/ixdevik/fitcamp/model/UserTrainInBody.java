/*
 * Holds training totals and body rates as strings: base, diet and sport calorie totals, a calorie
 * difference, fat and muscle rates, and weight. Every accessor pair except weight carries one
 * shared @JSONField name, which puts short Java names over long snake_case keys.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class UserTrainInBody extends InBody {

    //总基础热量消耗
    private String baseCal;
    //差值热量
    private String diffCal;
    //脂肪率
    private String fatRate;
    //总饮食热量摄入
    private String inCal;
    //肌肉率
    private String muscleRate;
    //总运动热量消耗
    private String outCal;
    //体重
    private String weight;

    /**
     * The full mapping is baseCal to base_total_calorie, diffCal to diff_calorie, fatRate to
     * fat_rate, inCal to in_total_calorie, muscleRate to muscle_rate, and outCal to
     * sports_total_calorie.
     */
    @JSONField(name = "base_total_calorie")
    public String getBaseCal() {
        return baseCal;
    }

    @JSONField(name = "base_total_calorie")
    public void setBaseCal(String baseCal) {
        this.baseCal = baseCal;
    }

    /**
     * diffCal is kept as sent; no code here works it out from the other totals.
     */
    @JSONField(name = "diff_calorie")
    public String getDiffCal() {
        return diffCal;
    }

    @JSONField(name = "diff_calorie")
    public void setDiffCal(String diffCal) {
        this.diffCal = diffCal;
    }

    @JSONField(name = "fat_rate")
    public String getFatRate() {
        return fatRate;
    }

    @JSONField(name = "fat_rate")
    public void setFatRate(String fatRate) {
        this.fatRate = fatRate;
    }

    @JSONField(name = "in_total_calorie")
    public String getInCal() {
        return inCal;
    }

    @JSONField(name = "in_total_calorie")
    public void setInCal(String inCal) {
        this.inCal = inCal;
    }

    @JSONField(name = "muscle_rate")
    public String getMuscleRate() {
        return muscleRate;
    }

    @JSONField(name = "muscle_rate")
    public void setMuscleRate(String muscleRate) {
        this.muscleRate = muscleRate;
    }

    @JSONField(name = "sports_total_calorie")
    public String getOutCal() {
        return outCal;
    }

    @JSONField(name = "sports_total_calorie")
    public void setOutCal(String outCal) {
        this.outCal = outCal;
    }

    /**
     * weight has no annotation, so its key is simply weight.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
