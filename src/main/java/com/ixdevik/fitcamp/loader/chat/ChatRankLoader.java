/*
 * Loads a chat's ranking, current or final, through the cache-first path of CachedGetLoader.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.bean.ChatRank;
import com.ixdevik.fitcamp.loader.base.CachedGetLoader;

public class ChatRankLoader extends CachedGetLoader<ChatRank>
{
    private static final String path = "/chat/%s/rank";
    private static final String path_final = "/chat/%s/final_rank";

    public void loadChatRank( String chat_uuid, boolean isFinal, RespReactor<ChatRank> reactor )
    {
        // The flag only picks the path template; both variants take the chat id.
        loadCacheFirst( genUrl( isFinal ? path_final : path, chat_uuid ), reactor );
    }

    @Override
    protected String genCacheKey( String url )
    {
        return url;
    }
}
