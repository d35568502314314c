package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 首页一个打卡位 (早餐/午餐/晚餐/运动) 的状态, read from keys p_state and calorie.
 */
public class PunchStateVO {

    /**
     * will 未到时间, hasnot 已错过, rest 请假 (运动), has 已打卡.
     */
    public enum PunchState {
        will, hasnot, rest, has
    }

    private PunchState pState;
    //已打卡时的热量
    private String calorie;

    @JSONField(name = "p_state")
    public PunchState getpState() {
        return pState;
    }

    @JSONField(name = "p_state")
    public void setpState(PunchState pState) {
        this.pState = pState;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }
}
