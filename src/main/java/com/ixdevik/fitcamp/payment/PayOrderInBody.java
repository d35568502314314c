/*
 * Holds a top-up order reply. my_order_no is our order number. wx_order holds the WeChat launch
 * parameters and is absent for Alipay.
 */
package com.ixdevik.fitcamp.payment;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 充值下单的回复: 我方订单号, 微信支付时还有交给微信 SDK 的预支付参数
 */
public class PayOrderInBody extends InBody {

    private String myOrderNo;
    /**
     * Kept as a raw JSONObject, the type WxPay.callPay takes, so its keys are read there one by
     * one.
     */
    private JSONObject wxOrder;

    @JSONField(name = "my_order_no")
    public String getMyOrderNo() {
        return myOrderNo;
    }

    @JSONField(name = "my_order_no")
    public void setMyOrderNo(String myOrderNo) {
        this.myOrderNo = myOrderNo;
    }

    @JSONField(name = "wx_order")
    public JSONObject getWxOrder() {
        return wxOrder;
    }

    @JSONField(name = "wx_order")
    public void setWxOrder(JSONObject wxOrder) {
        this.wxOrder = wxOrder;
    }
}
