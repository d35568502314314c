/*
 * The request body for revoking a message, serialized as a single msg_uuid key.
 */
package com.ixdevik.fitcamp.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 撤回消息: 只发 msg_uuid
 */
public class MsgRevokeOutBody extends OutBody {

    private String msgUUID;

    @JSONField(name = "msg_uuid")
    public String getMsgUUID() {
        return msgUUID;
    }

    /**
     * Returns this so the body can be built inline. Only the getter needs the annotation, because
     * serialization reads getters.
     */
    public MsgRevokeOutBody setMsgUUID(String msgUUID) {
        this.msgUUID = msgUUID;
        return this;
    }
}
