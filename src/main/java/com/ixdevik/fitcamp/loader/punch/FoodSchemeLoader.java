/*
 * Loads the current user's diet scheme through the cached GET loader and caches it under the full
 * URL.
 */
package com.ixdevik.fitcamp.loader.punch;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.FoodSchemeInBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 饮食方案请求类
 *
 */
public class FoodSchemeLoader extends CachedGetLoader<FoodSchemeInBody>{

    /**
     * The single %s takes the current user's uid.
     */
    private static final String path =  "/user/%s/diets";

    @Override
    protected Logger logger() {
        return LOG;
    }

    private static final Logger LOG = LoggerFactory.getLogger(FoodSchemeLoader.class);

    public void loadIngnoreTimeStamp(AbsLoader.RespReactor<FoodSchemeInBody> respReactor){
        loadCacheFirst(genUrl(path, curUser.getUid()), respReactor);
    }

    /**
     * The key is the whole URL, which includes the uid, so each user gets a separate cache entry.
     */
    @Override
    protected String genCacheKey(String url) {
        return url;
    }
}
