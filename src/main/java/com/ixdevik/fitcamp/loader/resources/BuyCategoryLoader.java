/*
 * Requests the buy categories for the signed-in user by GET.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.BuyCategoryInBody;

//获取所有类型
public class BuyCategoryLoader extends BaseGetLoader<BuyCategoryInBody>{
    /**
     * Overloads the base load; the two-argument call below goes to the inherited load with the
     * built URL.
     */
    public void load(AbsLoader.RespReactor respReactor){
        String path = "/supermarket/getBuyCategory/%s";
        String url  = genUrl(path, curUser.getUid());
        load(url,respReactor);
    }
}
