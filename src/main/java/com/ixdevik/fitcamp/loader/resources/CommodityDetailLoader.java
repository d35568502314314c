/*
 * Fetches one goods item's detail by GET, puts the given uuid into the path's single %s slot and
 * hands the parsed detail to the reactor.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.GoodsDetailInBody;

//获取商品详情
public class CommodityDetailLoader extends BaseGetLoader<GoodsDetailInBody>{
    public void loadCommodityDetail(String uuid,AbsLoader.RespReactor<GoodsDetailInBody> respReactor){
        String path = "/supermarket/getGoodsDetail/%s";
        String url = genUrl(path,uuid);
        load(url,respReactor);
    }
}
