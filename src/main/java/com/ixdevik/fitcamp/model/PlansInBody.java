/*
 * Holds two PlanVO lists, plans and postplans. Their keys come from the accessor names because no
 * @JSONField is declared. Either list is null, not empty, when its key is missing.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 记录vo
 */
public class PlansInBody extends InBody {
    /**
     * 打卡记录
     */
    private ArrayList<PlanVO> plans;
    /**
     * 线下
     */
    private ArrayList<PlanVO> postplans;

    public ArrayList<PlanVO> getPlans() {
        return plans;
    }

    public void setPlans(ArrayList<PlanVO> plans) {
        this.plans = plans;
    }

    public ArrayList<PlanVO> getPostplans() {
        return postplans;
    }

    public void setPostplans(ArrayList<PlanVO> postplans) {
        this.postplans = postplans;
    }
}
