/*
 * Holds the id the server gives a message once it has been stored. It is read from key msg_uuid.
 */
package com.ixdevik.fitcamp.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 发送成功后服务端给出的消息 id
 */
public class MsgSendInBody extends InBody {

    private String msgUUID;

    @JSONField(name = "msg_uuid")
    public String getMsgUUID() {
        return msgUUID;
    }

    /**
     * The setter is annotated as well, so parsing maps msg_uuid onto msgUUID.
     */
    @JSONField(name = "msg_uuid")
    public void setMsgUUID(String msgUUID) {
        this.msgUUID = msgUUID;
    }
}
