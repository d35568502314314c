/*
 * Holds a user's view of one plan: coach and plan ids, title, coach avatar and nickname, start and
 * end times, and two lists of summary strings for diet and sport. It extends InBody, so it carries
 * whatever that base type defines and adds these fields on top. Annotated properties use one
 * @JSONField key on both getter and setter, and the keys for the fields it shares with PlanVO are
 * the same, e.g. coach_uuid, plan_uuid and start_datetime.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class UserPlanVO extends InBody {

    private String coachId;
    private String planId;
    private String title;
    private String coachAvatar;
    private String coachNick;
    private String startTime;
    private String endTime;

    /**
     * Both lists stay null, not empty, when diet_abs or sports_abs is missing from the JSON.
     */
    private ArrayList<String> dietAbs;
    private ArrayList<String> sportAbs;

    @JSONField(name = "coach_uuid")
    public String getCoachId() {
        return coachId;
    }

    @JSONField(name = "coach_uuid")
    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    @JSONField(name = "plan_uuid")
    public String getPlanId() {
        return planId;
    }

    @JSONField(name = "plan_uuid")
    public void setPlanId(String planId) {
        this.planId = planId;
    }

    /**
     * title has no annotation, so it uses its default property name.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "coach_nickname")
    public String getCoachNick() {
        return coachNick;
    }

    @JSONField(name = "coach_nickname")
    public void setCoachNick(String coachNick) {
        this.coachNick = coachNick;
    }

    @JSONField(name = "coach_avatar")
    public String getCoachAvatar() {
        return coachAvatar;
    }

    @JSONField(name = "coach_avatar")
    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    @JSONField(name = "diet_abs")
    public ArrayList<String> getDietAbs() {
        return dietAbs;
    }

    @JSONField(name = "diet_abs")
    public void setDietAbs(ArrayList<String> dietAbs) {
        this.dietAbs = dietAbs;
    }

    /**
     * The JSON key is sports_abs, with an s, while the property is sportAbs; the key must match
     * the incoming JSON exactly or the list is left null.
     */
    @JSONField(name = "sports_abs")
    public ArrayList<String> getSportAbs() {
        return sportAbs;
    }

    @JSONField(name = "sports_abs")
    public void setSportAbs(ArrayList<String> sportAbs) {
        this.sportAbs = sportAbs;
    }

    @JSONField(name = "start_datetime")
    public String getStartTime() {
        return startTime;
    }

    @JSONField(name = "start_datetime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "end_datetime")
    public String getEndTime() {
        return endTime;
    }

    @JSONField(name = "end_datetime")
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
