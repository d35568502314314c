/*
 * Loads one chat's group info for the current user, keyed by user id and chat id.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.bean.GroupInfo;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

public class GroupInfoLoader extends BaseGetLoader<GroupInfo>
{
    private static final String PATH = "/user/%s/chat/%s";

    public void loadGroup( String chatId, RespReactor<GroupInfo> reactor )
    {
        String url = genUrl( PATH, curUser.getUid(), chatId );
        super.load( url, reactor );
    }
}
