/*
 * Lists cancelled orders by POST and sends a new empty OutBody on each call, while size fills the
 * path's %d slot and number its %s slot; the response type, OrderAllInBody, is shared with the
 * other order lists.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.OrderAllInBody;
import com.ixdevik.fitcamp.model.base.OutBody;

//获取已取消的订单
public class OrderCancelLoader extends BasePostLoader<OutBody,OrderAllInBody>{
    public void loadOrderCancel(int size, String number, AbsLoader.RespReactor<OrderAllInBody> respReactor){
        String path = "/supermarket/cancelledOrders/%d/%s";
        String url = genUrl(path,size,number);
        load(url,new OutBody(),respReactor);
    }
}
