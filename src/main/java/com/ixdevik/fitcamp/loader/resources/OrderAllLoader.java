/*
 * Lists orders of every status by POST; size and number go in the URL, filling %d and then %s.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.OrderAllInBody;
import com.ixdevik.fitcamp.model.base.OutBody;

//获取所有状态个人所有订单
public class OrderAllLoader extends BasePostLoader<OutBody,OrderAllInBody>{
    public void loadOrderAll(int size, String number, AbsLoader.RespReactor<OrderAllInBody> respReactor){
        // Each call posts a new, empty OutBody, and all parameters go in the URL.
        OutBody outBody = new OutBody();
        String path = "/supermarket/getUserAllOrder/%d/%s";
        String url = genUrl(path,size,number);
        load(url,outBody,respReactor);
    }
}
