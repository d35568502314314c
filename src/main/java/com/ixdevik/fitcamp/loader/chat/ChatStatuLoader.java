/*
 * Loads the current user's status in one chat with a GET built from the uid and the given chat id.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.chat.ChatStatuInBody;

@Deprecated
public class ChatStatuLoader extends BaseGetLoader<ChatStatuInBody>
{
    private static final String PATH = "/user/%s/status_in_chat/%s";

    @Override
    public void load( String chatId, RespReactor reactor )
    {
        super.load( genUrl( PATH, curUser.getUid(), chatId ), reactor );
    }
}
