/*
 * The reply to sending a red packet or a tip. It adds msg_uuid to the fields inherited from
 * RedpackInBody.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 发红包/打赏的回复: 红包消息的 msg_uuid, 加上 RedpackInBody 的 red_packet_info
 */
public class RedpackSendInBody extends RedpackInBody {

    private String msgId;

    @JSONField(name = "msg_uuid")
    public String getMsgId() {
        return msgId;
    }

    /**
     * The setter is annotated as well, so parsing fills msgId from msg_uuid.
     */
    @JSONField(name = "msg_uuid")
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
