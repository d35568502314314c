/*
 * Request body for rating a finished plan. The planId property is renamed to plan_uuid on output,
 * while score and content keep their names.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 结营评价: plan_uuid, score (整数星级), content
 */
public class PlanRateOutBody extends OutBody {

    private String planId;
    /**
     * A primitive int, so an unset score is still sent as 0 rather than left out.
     */
    private int score;
    private String content;

    @JSONField(name = "plan_uuid")
    public String getPlanId() {
        return planId;
    }

    @JSONField(name = "plan_uuid")
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
