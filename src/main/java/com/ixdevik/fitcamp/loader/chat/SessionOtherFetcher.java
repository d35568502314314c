/*
 * Loads suggested chats for the current user cache-first, from a path whose last two segments are
 * fixed.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.chat.SessionOtherInBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionOtherFetcher extends CachedGetLoader<SessionOtherInBody>
{
    private static final String PATH_OTHERS = "/user/%s/suggest_chats/0/100";
    private static final Logger LOG = LoggerFactory.getLogger(SessionOtherFetcher.class);

    @Override
    protected org.slf4j.Logger logger() {
        return LOG;
    }

    public void fetch(RespReactor<SessionOtherInBody> reactor)
    {
        // Without a uid nothing is requested and the reactor is not called.
        if( curUser.getUid() != null )
        {
            super.loadCacheFirst(genUrl(PATH_OTHERS, curUser.getUid()), reactor);
        }
    }

    @Override
    protected String genCacheKey(String newUrl) {
        return newUrl;
    }
}
