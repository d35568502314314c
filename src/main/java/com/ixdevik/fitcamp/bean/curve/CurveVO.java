package com.ixdevik.fitcamp.bean.curve;

/**
 * 曲线上的一个点. Subclasses override the value accessors to map value to their own key (weight,
 * fat_rate, muscle_rate). date is "yyyy-MM-dd".
 */
public class CurveVO {

    private float value;
    private String date;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
