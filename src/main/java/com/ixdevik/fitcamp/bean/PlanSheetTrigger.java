/*
 * Reads a plan id, a step marker and a sheet flag from the JSON keys plan_uuid, tag and has_sheet.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class PlanSheetTrigger {

    @JSONField(name = "plan_uuid")
    public String getPlanId() {
        return planId;
    }

    @JSONField(name = "plan_uuid")
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * The property is named step, but its key is tag on both getter and setter.
     */
    @JSONField(name = "tag")
    public String getStep() {
        return step;
    }

    @JSONField(name = "tag")
    public void setStep(String step) {
        this.step = step;
    }

    /**
     * has_sheet is an int rather than a boolean, and a missing key leaves 0.
     */
    @JSONField(name = "has_sheet")
    public int getHasSheet() {
        return hasSheet;
    }

    @JSONField(name = "has_sheet")
    public void setHasSheet(int hasSheet) {
        this.hasSheet = hasSheet;
    }

    private String planId;
    private String step;
    private int hasSheet;

}
