/*
 * Posts a purchase request body to a fixed supermarket path with no placeholders, so genUrl gets
 * only the path, and the reactor receives a plain InBody.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.BuyGoodsOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

//立即购买
public class BuyGoodsLoader extends BasePostLoader<BuyGoodsOutBody,InBody>{
    public void loadBuyGoods(BuyGoodsOutBody outBody,AbsLoader.RespReactor<InBody> respReactor){
        String path = "/supermarket/buyGoods";
        String url = genUrl(path);
        load(url,outBody,respReactor);
    }
}
