/*
 * Lists shipped orders by POST with a new empty OutBody on each call; size fills the path's %d
 * slot and number its %s slot, and the result is an OrderAllInBody.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.OrderAllInBody;
import com.ixdevik.fitcamp.model.base.OutBody;

//获取已经发货的订单
public class OrderSendOverLoader extends BasePostLoader<OutBody,OrderAllInBody>{
    public void loadOrderSendOver(int size, String number, AbsLoader.RespReactor<OrderAllInBody> respReactor){
        String path = "/supermarket/getUserOrderSendOver/%d/%s";
        String url = genUrl(path,size,number);
        load(url,new OutBody(),respReactor);
    }

}
