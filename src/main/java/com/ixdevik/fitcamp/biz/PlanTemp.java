/*
 * Holds the sign-up flow's shared objects in static fields with no copying or locking. Every
 * screen sees the last object set, and a value stays until it is set again, even to null.
 */
package com.ixdevik.fitcamp.biz;

import com.ixdevik.fitcamp.bean.ApplyForm;
import com.ixdevik.fitcamp.bean.HealthForm;
import com.ixdevik.fitcamp.bean.PlanVO;

/**
 * 报名流程中几个页面之间传递的临时数据：当前计划、未完成的报名表、健康表
 */
public class PlanTemp {

    private static PlanVO tmpPlan;
    private static ApplyForm applyForm;
    private static HealthForm healthForm;

    public static PlanVO getTmpPlan() {
        return tmpPlan;
    }

    public static void setTmpPlan(PlanVO plan) {
        tmpPlan = plan;
    }

    public static ApplyForm getApplyForm() {
        return applyForm;
    }

    public static void setApplyForm(ApplyForm form) {
        applyForm = form;
    }

    public static HealthForm getHealthForm() {
        return healthForm;
    }

    public static void setHealthForm(HealthForm form) {
        healthForm = form;
    }
}
