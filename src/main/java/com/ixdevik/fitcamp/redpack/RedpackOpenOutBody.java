/*
 * Request body for opening a red packet, built with chained setters by RedpackOpener. The packet
 * id is sent as "red_packet_uuid". type has no JSONField annotation, so it keeps its own field
 * name.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 拆红包
 */
public class RedpackOpenOutBody extends OutBody {

    @JSONField(name = "red_packet_uuid")
    private String pktId;

    private String type;

    public String getPktId() {
        return pktId;
    }

    public RedpackOpenOutBody setPktId(String pktId) {
        this.pktId = pktId;
        return this;
    }

    public String getType() {
        return type;
    }

    public RedpackOpenOutBody setType(String type) {
        this.type = type;
        return this;
    }
}
