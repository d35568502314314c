/*
 * Posts a category filter body and gets back the same goods list type as the all-goods GET; size
 * fills the %d slot and uuid the %s slot of the path.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.AllGoodsInBody;
import com.ixdevik.fitcamp.model.CategoryOutBody;

//获取分类商品信息
public class CategoryGoodsLoader extends BasePostLoader<CategoryOutBody,AllGoodsInBody>{
    public void loadCategoryGoods(int size,String uuid,CategoryOutBody outBody,AbsLoader.RespReactor<AllGoodsInBody> respReactor){
        String path = "/supermarket/getCategoryGoodsBySize/%d/%s";
        String url = genUrl(path,size,uuid);
        load(url,outBody,respReactor);
    }
}
