/*
 * Cancels an order with a GET request, puts number in the path's %s slot and returns a plain
 * InBody; no request body is sent.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

//取消订单
public class OrderCancelUpLoader extends BaseGetLoader<InBody>{
    public void uploadOrderCancel(String number, AbsLoader.RespReactor<InBody> respReactor){
        String path = "/supermarket/cancel/%s";
        String url = genUrl(path,number);
        load(url,respReactor);
    }
}
