/*
 * Requests /chart/getOneDayRecord for the current user through CachedGetLoader and delivers
 * AnalyseInBody, with the cache lifetime set below.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.AnalyseInBody;

public class AnalyseLoader extends CachedGetLoader<AnalyseInBody>
{
    private static final String PATH = "/chart/getOneDayRecord/%s";

    @Override
    protected String genCacheKey( String url )
    {
        return null;
    }

    // 8 hours
    @Override
    protected long getCacheTime()
    {
        // 28800000 ms is 8 × 3600 × 1000.
        return 28800000L;
    }

    public void load( RespReactor<AnalyseInBody> reactor )
    {
        super.loadCacheAccept( genUrl( PATH, curUser.getUid() ), reactor );
    }

}
