/*
 * Fetches one order's detail by GET, puts the given number into the path's single %s slot and
 * delivers an OrderDetailInBody to the reactor.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.OrderDetailInBody;

//获取订单详情
public class OrderDetailLoader extends BaseGetLoader<OrderDetailInBody>{
    public void loadOrderDetail(String number,AbsLoader.RespReactor<OrderDetailInBody> respReactor){
        String path = "/supermarket/getOrderDetail/%s";
        String url = genUrl(path,number);
        load(url,respReactor);
    }
}
