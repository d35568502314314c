/*
 * Loads the current user's chat list cache-first; coaches get their marked chats, others their own
 * chats.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.CachedGetLoader;
import com.ixdevik.fitcamp.model.chat.SessionInBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionFetcher extends CachedGetLoader<SessionInBody> {
    private static final String PATH = "/user/%s/chats";
    private static final String PATH_MARKED = "/coach/%s/marked_chats";
    private static final Logger LOG = LoggerFactory.getLogger(SessionFetcher.class);

    @Override
    protected org.slf4j.Logger logger() {
        return LOG;
    }

    public void fetch( RespReactor<SessionInBody> reactor)
    {
        // Without a uid nothing is requested and the reactor is not called.
        if( curUser.getUid() != null )
        {
            // The coach check picks the path, so coach and non-coach lists sit under different
            // URLs.
            super.loadCacheFirst(genUrl(curUser.isCoach() ? PATH_MARKED :  PATH, curUser.getUid()), reactor);
        }
    }

    @Override
    protected String genCacheKey(String newUrl) {
        return newUrl;
    }
}
