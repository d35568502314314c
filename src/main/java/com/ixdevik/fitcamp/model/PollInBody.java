/*
 * Holds a poll result: a sign-up status string from plan_status, a PlanSheetTrigger for the health
 * sheet, and an AwardInfo list from award_list. Only healthSheet lacks an annotation, so its key
 * is healthSheet.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.bean.PlanSheetTrigger;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class PollInBody extends InBody {

    //是否报名
    private String planStatu;

    //                    0   没有结论报告
    //                    1   健康评估
    //                    2   健身评估

    //健康评估是否有结论报告
    private PlanSheetTrigger healthSheet;

    //奖励
    private ArrayList<AwardInfo> awards;

    /**
     * The status is kept as a raw string; nothing here checks or converts its value.
     */
    @JSONField(name = "plan_status")
    public String getPlanStatu() {
        return planStatu;
    }

    @JSONField(name = "plan_status")
    public void setPlanStatu(String planStatu) {
        this.planStatu = planStatu;
    }

    public PlanSheetTrigger getHealthSheet() {
        return healthSheet;
    }

    public void setHealthSheet(PlanSheetTrigger healthSheet) {
        this.healthSheet = healthSheet;
    }

    @JSONField(name = "award_list")
    public ArrayList<AwardInfo> getAwards() {
        return awards;
    }

    @JSONField(name = "award_list")
    public void setAwards(ArrayList<AwardInfo> awards) {
        this.awards = awards;
    }
}
