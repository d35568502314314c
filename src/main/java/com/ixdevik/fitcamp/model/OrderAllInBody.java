/*
 * Holds a list of OrderInfo under order_info. OrderDetailInBody uses that key for a single
 * OrderInfo, so each class expects a different JSON shape.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.OrderInfo;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class OrderAllInBody extends InBody {

    ArrayList<OrderInfo> orderInfo;

    @JSONField(name = "order_info")
    public ArrayList<OrderInfo> getOrderInfo() {
        return orderInfo;
    }

    @JSONField(name = "order_info")
    public void setOrderInfo(ArrayList<OrderInfo> orderInfo) {
        this.orderInfo = orderInfo;
    }
}
