/*
 * Fetches tracking data by GET, puts the given number in the path's single %s slot and passes the
 * parsed KuaiDiInBody to the reactor.
 */
package com.ixdevik.fitcamp.loader.resources;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.KuaiDiInBody;

//获取快递信息
public class KuaiDiLoader extends BaseGetLoader<KuaiDiInBody>{
    public void loadKuaiDi(String number,AbsLoader.RespReactor<KuaiDiInBody> respReactor){
        String path = "/supermarket/goods_kuaidi/%s";
        String url = genUrl(path,number);
        load(url,respReactor);
    }
}
