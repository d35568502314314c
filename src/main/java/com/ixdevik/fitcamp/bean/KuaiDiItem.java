/*
 * Holds one parcel-tracking step: its description and its time, both stored as plain strings with
 * no parsing.
 */
package com.ixdevik.fitcamp.bean;

/**
 * 一条物流跟踪记录. The keys are the property names.
 */
public class KuaiDiItem {

    //跟踪描述
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
