/*
 * Holds one chat session entry for fastjson, where @JSONField names map wire keys such as
 * chat_uuid, portrait, last_msg, student_num and start_datetime onto camel-case properties. Title
 * and type carry no annotation, so their keys are the plain property names. Whatever InBody
 * contributes is inherited unchanged.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.model.base.InBody;

public class ChatSessionBean extends InBody {

    /**
     * The annotation sits on the field rather than on the accessors, giving the key
     * is_service_chat. The value stays a string and is not turned into a boolean here.
     */
    @JSONField(name = "is_service_chat")
    String isServiceChat;

    public String getIsServiceChat() {
        return isServiceChat;
    }

    public void setIsServiceChat(String isServiceChat) {
        this.isServiceChat = isServiceChat;
    }

    /**
     * The getter and setter both carry chat_uuid because fastjson uses the getter's name when
     * writing and the setter's when reading. Renaming only one side would make output and input
     * use different keys.
     */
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

    @JSONField(name = "last_msg")
    public ChatMsgBean getLastMsg() {
        return lastMsg;
    }

    @JSONField(name = "last_msg")
    public void setLastMsg(ChatMsgBean lastMsg) {
        this.lastMsg = lastMsg;
    }

    /**
     * As a primitive int, a student_num key missing from the input leaves 0, not null.
     */
    @JSONField(name = "student_num")
    public int getStudentNum() {
        return studentNum;
    }

    @JSONField(name = "student_num")
    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    @JSONField(name = "start_datetime")
    public String getStartTime() {
        return startTime;
    }

    @JSONField(name = "start_datetime")
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public SessionManager.SessionType getType() {
        return type;
    }

    public void setType(SessionManager.SessionType type) {
        this.type = type;
    }

    private String chatId;
    private String title;
    private String avatar;
    private ChatMsgBean lastMsg;
    private int studentNum;
    private String startTime;
    private SessionManager.SessionType type;
}
