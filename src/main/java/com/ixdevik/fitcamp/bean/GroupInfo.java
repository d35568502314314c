/*
 * Describes one training group for fastjson: its plan, coach and chat ids, title, avatar, schedule
 * times, capacity and head counts, member list, join state and rank type. Snake_case wire keys are
 * mapped onto camel-case properties through @JSONField on each getter and setter pair. isRankFinal
 * is the only derived value: it tests the rank type string.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class GroupInfo extends InBody {

    /**
     * Unlike the other properties, this one is annotated on the private field itself. It stays a
     * string and is not converted to a boolean.
     */
    @JSONField(name = "is_service_chat") private String isServiceChat;

    public String getIsServiceChat() {
        return isServiceChat;
    }

    public void setIsServiceChat(String isServiceChat) {
        this.isServiceChat = isServiceChat;
    }

    /**
     * Puts the constant first so that a null rankType returns false instead of throwing. For
     * example, "final_rank" gives true, while null or any other text gives false.
     */
    public boolean isRankFinal(){
        return "final_rank".equals(rankType);
    }

    /**
     * The plan, coach and chat ids travel under the keys plan_uuid, coach_uuid and chat_uuid, with
     * the same name on both getter and setter.
     */
    @JSONField(name = "plan_uuid")
    public String getPlanId() {
        return planId;
    }

    @JSONField(name = "plan_uuid")
    public void setPlanId(String planId) {
        this.planId = planId;
    }
    @JSONField(name = "coach_uuid")
    public String getCoachId() {
        return coachId;
    }
    @JSONField(name = "coach_uuid")
    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }
    @JSONField(name = "chat_uuid")
    public String getChatId() {
        return chatId;
    }

    @JSONField(name = "chat_uuid")
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "portrait")
    public String getAvatar() {
        return avatar;
    }

    @JSONField(name = "portrait")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * There is no annotation here, so the key is declaration.
     */
    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }
    /**
     * The create, start and end times are raw strings from create_datetime, start_datetime and
     * end_datetime. Nothing here parses or orders them.
     */
    @JSONField(name = "create_datetime")
    public String getCreateTime() {
        return createTime;
    }

    @JSONField(name = "create_datetime")
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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
     * max_num, student_num and spectator_num are primitive ints, so a missing key reads as 0.
     * Nothing here checks the student count against max_num.
     */
    @JSONField(name = "max_num")
    public int getMaxNum() {
        return maxNum;
    }

    @JSONField(name = "max_num")
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * The list is returned as the same reference that was set, so edits through it change this
     * object.
     */
    public ArrayList<UserBasicVO> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserBasicVO> users) {
        this.users = users;
    }

    @JSONField(name = "student_num")
    public int getStudentNum() {
        return studentNum;
    }

    @JSONField(name = "student_num")
    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }
    @JSONField(name = "spectator_num")
    public int getSpectatorNum() {
        return spectatorNum;
    }

    @JSONField(name = "spectator_num")
    public void setSpectatorNum(int spectatorNum) {
        this.spectatorNum = spectatorNum;
    }
    @JSONField(name = "rank_type")
    public String getRankType() {
        return rankType;
    }

    @JSONField(name = "rank_type")
    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    /**
     * A boxed Boolean, so an absent is_joined stays null, distinct from false. Unboxing it, as in
     * if (getIsJoined()), throws NullPointerException when it is null.
     */
    @JSONField(name = "is_joined")
    public Boolean getIsJoined() {
        return isJoined;
    }

    @JSONField(name = "is_joined")
    public void setIsJoined(Boolean isJoined) {
        this.isJoined = isJoined;
    }

    /**
     * The key is the camel-case authSend, unlike the snake_case keys around it. Like isJoined, it
     * stays null when absent.
     */
    @JSONField(name = "authSend")
    public Boolean getIsAuthSend() {
        return isAuthSend;
    }

    @JSONField(name = "authSend")
    public void setIsAuthSend(Boolean isAuthSend) {
        this.isAuthSend = isAuthSend;
    }
    private String planId;
    private String coachId;
    private String chatId;
    private String title;
    private String avatar;
    private String declaration;
    private String createTime;
    private String startTime;
    private String endTime;
    private int maxNum;
    private ArrayList<UserBasicVO> users;
    private int spectatorNum;

    private Boolean isJoined;

    private Boolean isAuthSend;

    private int studentNum;
    private String rankType;
}
