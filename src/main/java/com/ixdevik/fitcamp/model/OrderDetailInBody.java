/*
 * Holds one OrderInfo under order_info. Where OrderAllInBody expects an array at that key, this
 * class expects a single object.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.OrderInfo;
import com.ixdevik.fitcamp.model.base.InBody;

public class OrderDetailInBody extends InBody {
    private OrderInfo orderInfo;

    @JSONField(name = "order_info")
    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    @JSONField(name = "order_info")
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
