/*
 * Fetches the current user's sports scheme through the cached GET loader, keyed by the full URL,
 * and sets its own cache lifetime.
 */
package com.ixdevik.fitcamp.loader.punch;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.SportsSchemeInBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 运动方案请求类
 *
 */
public class SportsSchemeLoader extends CachedGetLoader<SportsSchemeInBody>{
    private static final Logger LOG = LoggerFactory.getLogger(SportsSchemeLoader.class);

    @Override
    protected Logger logger() {
        return LOG;
    }

    private String path = "/user/%s/sports";

    public void ignoreTimeStampload(AbsLoader.RespReactor<SportsSchemeInBody> respReactor){
        loadCacheFirst(genUrl(path, curUser.getUid()), respReactor);
    }

    @Override
    protected String genCacheKey(String url) {
        return url;
    }

    @Override
    protected long getCacheTime() {
        // This is int arithmetic: 1000*3600*24*3 = 259,200,000, which fits, but a value past about
        // 24.8 days at this scale overflows before it widens to long.
        return 1000 * 3600 * 24 * 3;
    }
}
