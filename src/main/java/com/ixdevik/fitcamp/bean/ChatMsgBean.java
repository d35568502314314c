/*
 * Carries one chat message in its server JSON form. fastjson maps the annotated accessors to keys
 * such as msg_uuid, sent_user_uuid and receiver_chat_uuid. The body is held twice, as the raw
 * payload string and as a parsed ChatContent. The setter of either one also fills the other, so
 * the two stay in step whichever one is set last.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 聊天消息
 * 
 * */
public class ChatMsgBean {
    private static final Logger LOG = LoggerFactory.getLogger(ChatMsgBean.class);

    private String datetime;
    private String type;
    private String msgId;

    /**
     * Raw body as a string: either ChatContent JSON or plain message text.
     */
    private String payload;
    private ChatContent chatContent;

    private String senderId;
    private String chatId;

    private String avatar;
    private String nickname;
    private boolean revoked;

    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    public ChatContent getChatContent() {
        return chatContent;
    }

    public void setChatContent(ChatContent chatContent) {
        this.chatContent = chatContent;
        // Serialises the new content into payload so that the string form matches the object form.
        this.payload = JSON.toJSONString(chatContent);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
        // Only a string starting with "{" is parsed as JSON; anything else is taken to be plain
        // text and wrapped in a new ChatContent. payload must be non-null, because startsWith is
        // called on it.
        if (payload.startsWith("{")) {
            try {
                chatContent = JSON.parseObject(payload, ChatContent.class);
            } catch (Exception e) {
                // On a parse failure, chatContent keeps whatever value it had before, which may be
                // null.
                LOG.warn("invalid payload:{}", payload);
            }
        } else {
            LOG.warn("invalid payload:{}", payload);
            // payload就是文本消息
            chatContent = new ChatContent();
            chatContent.setText(payload);
        }
    }

    @JSONField(name = "sent_user_uuid")
    public String getSenderId() {
        return senderId;
    }

    @JSONField(name = "sent_user_uuid")
    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    @JSONField(name = "create_datetime")
    public String getDatetime() {
        return datetime;
    }

    @JSONField(name = "create_datetime")
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    @JSONField(name = "msg_uuid")
    public String getMsgId() {
        return msgId;
    }

    @JSONField(name = "msg_uuid")
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @JSONField(name = "receiver_chat_uuid")
    public String getChatId() {
        return chatId;
    }

    @JSONField(name = "receiver_chat_uuid")
    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
