/*
 * The reply to viewing a red packet. It adds status and whether the current user has already
 * opened it.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 查看红包: red_packet_info (见 RedpackInBody), 红包状态, 以及当前用户是否已拆过
 */
public class RedpackWatchInBody extends RedpackInBody {

    private String status;
    /**
     * A primitive, so a missing has_opened reads as false.
     */
    private boolean hasOpened;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Not a get/is accessor, so fastjson does not treat it as a property when serializing. The
     * annotated setter still maps has_opened when parsing.
     */
    public boolean hasOpened() {
        return hasOpened;
    }

    @JSONField(name = "has_opened")
    public void setHasOpened(boolean hasOpened) {
        this.hasOpened = hasOpened;
    }
}
