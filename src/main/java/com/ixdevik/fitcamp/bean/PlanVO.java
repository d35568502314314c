/*
 * Holds one training plan as exchanged in JSON through fastjson. It carries the coach's identity
 * and profile, the plan's identity, schedule, pricing and enrolment counts, the current user's
 * apply and grading flags, and the enrolled students. Where a property has @JSONField, the getter
 * and setter share one snake_case key, so writing and parsing use the same name. Properties
 * without it, such as status, title, image, level, duration, type and grade, use fastjson's
 * default name taken from the accessor. The class only stores values: it checks, converts and
 * derives nothing.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class PlanVO {

    private String coachId;
    private String planId;
    private String status;
    private String title;
    private String image;
    private String level;
    private String trainPart;
    /**
     * Kept as a String under the key in_num, so any numeric meaning must be parsed by the caller.
     */
    private String in_num;
    /**
     * The int counts duration, capacity (max_num) and joinedNum (trainee_num) default to 0 when
     * their key is missing, so 0 cannot be told apart from an absent value.
     */
    private int duration;
    private int capacity;
    private int joinedNum;
    private String startTime;
    private String endTime;
    /**
     * Primitive flag, so it reads false when has_applied is absent from the JSON.
     */
    private boolean isApplied;
    private int applyNum;
    private int type;
    private String coachName;
    private String grade;
    /**
     * Boxed Boolean, so it stays null when has_graded is absent; unboxing it in a condition
     * without a null check throws NullPointerException.
     */
    private Boolean hasRate;
    /**
     * Filled from student_list; it stays null, not empty, when that key is missing, and the setter
     * stores the given list itself.
     */
    private ArrayList<UserBasicVO> students;
    /**
     * price is read from amount and originPrice from fake_amount. Both are floats, so arithmetic
     * on them carries binary rounding, e.g. 0.1f + 0.2f is not exactly 0.3f.
     */
    private float price;
    private float originPrice;
    private String coachAvatar;
    private String coachNick;
    private String coachDesc;
    private String planDesc;

    @JSONField(name = "in_num")
    public String getIn_num() {
        return in_num;
    }

    @JSONField(name = "in_num")
    public void setIn_num(String in_num) {
        this.in_num = in_num;
    }

    @JSONField(name = "student_list")
    public ArrayList<UserBasicVO> getStudents() {
        return students;
    }

    @JSONField(name = "student_list")
    public void setStudents(ArrayList<UserBasicVO> students) {
        this.students = students;
    }

    @JSONField(name = "coach_avatar")
    public String getCoachAvatar() {
        return coachAvatar;
    }

    @JSONField(name = "coach_avatar")
    public void setCoachAvatar(String coachAvatar) {
        this.coachAvatar = coachAvatar;
    }

    @JSONField(name = "coach_description")
    public String getCoachDesc() {
        return coachDesc;
    }

    @JSONField(name = "coach_description")
    public void setCoachDesc(String coachDesc) {
        this.coachDesc = coachDesc;
    }

    @JSONField(name = "plan_description")
    public String getPlanDesc() {
        return planDesc;
    }

    @JSONField(name = "plan_description")
    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    @JSONField(name = "coach_nickname")
    public String getCoachNick() {
        return coachNick;
    }

    @JSONField(name = "coach_nickname")
    public void setCoachNick(String coachNick) {
        this.coachNick = coachNick;
    }

    /**
     * The coach's id travels as coach_uuid and the plan's id as plan_uuid, while the key coach
     * further down holds the coach's name.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @JSONField(name = "train_parts")
    public String getTrainPart() {
        return trainPart;
    }

    @JSONField(name = "train_parts")
    public void setTrainPart(String trainPart) {
        this.trainPart = trainPart;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @JSONField(name = "amount")
    public float getPrice() {
        return price;
    }

    @JSONField(name = "amount")
    public void setPrice(float price) {
        this.price = price;
    }

    @JSONField(name = "fake_amount")
    public float getOriginPrice() {
        return originPrice;
    }

    @JSONField(name = "fake_amount")
    public void setOriginPrice(float originPrice) {
        this.originPrice = originPrice;
    }

    @JSONField(name = "trainee_num")
    public int getJoinedNum() {
        return joinedNum;
    }

    @JSONField(name = "trainee_num")
    public void setJoinedNum(int joinedNum) {
        this.joinedNum = joinedNum;
    }

    @JSONField(name = "max_num")
    public int getCapacity() {
        return capacity;
    }

    @JSONField(name = "max_num")
    public void setCapacity(int capacity) {
        this.capacity = capacity;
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

    /**
     * The getter is isApplied and the setter setIsApplied, which by bean naming map to different
     * default property names; the shared has_applied annotation is what joins them into one key.
     */
    @JSONField(name = "has_applied")
    public boolean isApplied() {
        return isApplied;
    }

    @JSONField(name = "has_applied")
    public void setIsApplied(boolean applied) {
        isApplied = applied;
    }

    @JSONField(name = "apply_num")
    public int getApplyNum() {
        return applyNum;
    }

    @JSONField(name = "apply_num")
    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    /**
     * coachName is read and written under the plain key coach, separate from coach_nickname and
     * coach_uuid.
     */
    @JSONField(name = "coach")
    public String getCoachName() {
        return coachName;
    }

    @JSONField(name = "coach")
    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Returns the stored value as is, including null when has_graded was never set.
     */
    @JSONField(name = "has_graded")
    public Boolean getHasRate() {
        return hasRate;
    }

    @JSONField(name = "has_graded")
    public void setHasRate(Boolean hasRate) {
        this.hasRate = hasRate;
    }

    /**
     * Builds a debug string by concatenating the fields in a fixed order; a null String prints as
     * the text null inside its quotes, e.g. title='null'.
     */
    @Override
    public String toString() {
        return "PlanVO{" +
                "coachId='" + coachId + '\'' +
                ", planId='" + planId + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", level='" + level + '\'' +
                ", trainPart='" + trainPart + '\'' +
                ", duration=" + duration +
                ", price=" + price +
                ", originPrice=" + originPrice +
                ", joinedNum=" + joinedNum +
                ", capacity=" + capacity +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isApplied=" + isApplied +
                ", applyNum=" + applyNum +
                ", type=" + type +
                ", coachName='" + coachName + '\'' +
                ", grade='" + grade + '\'' +
                ", hasRate=" + hasRate +
                ", students=" + students +
                ", coachAvatar='" + coachAvatar + '\'' +
                ", coachNick='" + coachNick + '\'' +
                ", coachDesc='" + coachDesc + '\'' +
                ", planDesc='" + planDesc + '\'' +
                '}';
    }
}
