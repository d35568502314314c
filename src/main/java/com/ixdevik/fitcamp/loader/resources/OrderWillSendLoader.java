/*
 * Lists orders that await shipment by POST with a new empty OutBody on each call; size fills the
 * %d slot and number the %s slot, and the reactor receives an OrderAllInBody.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.OrderAllInBody;
import com.ixdevik.fitcamp.model.base.OutBody;

//获取待发货的订单
public class OrderWillSendLoader extends BasePostLoader<OutBody,OrderAllInBody>{
    public void loadWillSend(int size, String number, AbsLoader.RespReactor<OrderAllInBody> respReactor){
        String path = "/supermarket/getUserOrderWillSend/%d/%s";
        String url = genUrl(path,size,number);
        load(url,new OutBody(),respReactor);
    }
}
