/*
 * Issues a GET that lists goods; size fills the path's %d slot and uuid its %s slot, so the
 * argument order given to genUrl must match the template.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;

//获取所有商品
public class AllGoodsLoader extends BaseGetLoader<AllGoodsInBody>{
    public void loadAllGoods(int size,String uuid,AbsLoader.RespReactor<AllGoodsInBody> respReactor){
        String path = "/supermarket/getAllGoodsBySize/%d/%s";
        String url = genUrl(path,size,uuid);
        load(url,respReactor);
    }
}
