/*
 * Response body for opening a red packet. fastjson maps the "red_packet_info" object into a
 * RedpackDetail, which RedpackDialog forwards to the detail screen.
 */
package com.ixdevik.fitcamp.redpack;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 抢红包的结果
 */
public class RedpackInBody extends InBody {

    @JSONField(name = "red_packet_info")
    private RedpackDetail redpackDetail;

    public RedpackDetail getRedpackDetail() {
        return redpackDetail;
    }

    public void setRedpackDetail(RedpackDetail redpackDetail) {
        this.redpackDetail = redpackDetail;
    }
}
