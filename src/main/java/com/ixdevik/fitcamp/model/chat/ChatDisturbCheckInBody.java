/*
 * Holds the push switch of one group chat. ChatDisturbLoader.check parses its reply into this
 * class.
 */
package com.ixdevik.fitcamp.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 群消息推送开关: push_open 为 "0" 表示免打扰
 */
public class ChatDisturbCheckInBody extends InBody {

    private String pushOpen;

    /**
     * Both accessors are annotated so that fastjson reads and writes the same push_open key.
     */
    @JSONField(name = "push_open")
    public String getPushOpen() {
        return pushOpen;
    }

    @JSONField(name = "push_open")
    public void setPushOpen(String pushOpen) {
        this.pushOpen = pushOpen;
    }
}
