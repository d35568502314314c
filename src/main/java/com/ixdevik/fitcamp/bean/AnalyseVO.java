/*
 * Holds one report analysis item from the server. Every value is kept as a string, so any number
 * parsing is left to the caller. fastjson maps the snake_case JSON keys onto the fields through
 * JSONField. score and weight carry no mapping and bind by their own names.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 报告分析项(服务器返回)
 * 
 * */
public class AnalyseVO {

    @JSONField(name = "beat_rate")
    private String beatRate;
    /**
     * The three *Diff fields are read from the *_status keys, not from keys named after the
     * fields. For example, fatDiff comes from fat_rate_status, while fatRate comes from fat_rate.
     */
    @JSONField(name = "fat_rate_status")
    private String fatDiff;
    @JSONField(name = "fat_rate")
    private String fatRate;
    @JSONField(name = "muscle_rate_status")
    private String muscleDiff;
    @JSONField(name = "muscle_rate")
    private String muscleRate;

    private String score;
    private String weight;
    @JSONField(name = "weight_status")
    private String weightDiff;

    public String getBeatRate() {
        return beatRate;
    }

    public void setBeatRate(String beatRate) {
        this.beatRate = beatRate;
    }

    public String getFatDiff() {
        return fatDiff;
    }

    public void setFatDiff(String fatDiff) {
        this.fatDiff = fatDiff;
    }

    public String getFatRate() {
        return fatRate;
    }

    public void setFatRate(String fatRate) {
        this.fatRate = fatRate;
    }

    public String getMuscleDiff() {
        return muscleDiff;
    }

    public void setMuscleDiff(String muscleDiff) {
        this.muscleDiff = muscleDiff;
    }

    public String getMuscleRate() {
        return muscleRate;
    }

    public void setMuscleRate(String muscleRate) {
        this.muscleRate = muscleRate;
    }

    public String getScore() {
        return score;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getWeightDiff() {
        return weightDiff;
    }

    public void setWeightDiff(String weightDiff) {
        this.weightDiff = weightDiff;
    }
}
