/*
 * Reports a payment outcome as one boolean from pay_status. Being primitive, it reads false
 * whenever the key is absent.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class PayResultInBody extends InBody {
    //true 支付成功,false 支付失败
    private boolean payStatus;

    @JSONField(name = "pay_status")
    public boolean getPayStatus() {
        return payStatus;
    }

    @JSONField(name = "pay_status")
    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }
}
