/*
 * Builds a payment body with a fee and a trade number, sent as total_fee and out_trade_no. Both
 * setters return this, so new PayResultOutBody().setFee(9.9f).setTradeNo(no) fills it in one line.
 * An unset fee stays 0.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class PayResultOutBody extends OutBody {

    private float fee;
    private String tradeNo;

    @JSONField(name = "total_fee")
    public float getFee() {
        return fee;
    }

    @JSONField(name = "total_fee")
    public PayResultOutBody setFee(float fee) {
        this.fee = fee;
        return this;
    }

    @JSONField(name = "out_trade_no")
    public String getTradeNo() {
        return tradeNo;
    }

    @JSONField(name = "out_trade_no")
    public PayResultOutBody setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
        return this;
    }
}
