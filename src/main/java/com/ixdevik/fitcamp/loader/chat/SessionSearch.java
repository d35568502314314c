/*
 * Sends a keyword search as a POST to the same marked-chats path that SessionFetcher reads with
 * GET for coaches.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.chat.SessionSearchInBody;
import com.ixdevik.fitcamp.model.chat.SessionSearchOutBody;

/**
 * 搜索正在会话的聊天列表
 */
@Deprecated
public class SessionSearch extends BasePostLoader<SessionSearchOutBody,SessionSearchInBody>
{
    private static final String PATH = "/coach/%s/marked_chats";

    public void search(String keyword, RespReactor reactor)
    {
        // The keyword goes in the request body, and the user id fills the path.
        super.load( genUrl( PATH, curUser.getUid() ), new SessionSearchOutBody().setKeyWord( keyword ), reactor );
    }

}
