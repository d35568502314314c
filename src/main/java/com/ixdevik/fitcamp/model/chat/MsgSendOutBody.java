/*
 * The request body for sending a chat message. Its keys are chat_uuid, type and payload. The
 * chained setters return this, so a body can be filled in one expression.
 */
package com.ixdevik.fitcamp.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.ChatContent;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 发送一条消息: chat_uuid, type (MsgType 的名字), payload (ChatContent 对象)
 */
public class MsgSendOutBody extends OutBody {

    private String chatId;
    /**
     * A plain string, so any name is accepted; nothing here checks it.
     */
    private String type;
    /**
     * Serialized as a nested JSON object under payload, not as a string.
     */
    private ChatContent payload;

    /**
     * Only chatId is renamed. type and payload use their field names as keys.
     */
    @JSONField(name = "chat_uuid")
    public String getChatId() {
        return chatId;
    }

    public MsgSendOutBody setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public String getType() {
        return type;
    }

    public MsgSendOutBody setType(String type) {
        this.type = type;
        return this;
    }

    public ChatContent getPayload() {
        return payload;
    }

    public MsgSendOutBody setPayload(ChatContent payload) {
        this.payload = payload;
        return this;
    }
}
