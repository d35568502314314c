/*
 * Marks or unmarks a chat for the current coach; both are plain GETs that differ only in their
 * path, and the reply is parsed as the generic InBody.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

public class CoachMarkLoader extends BaseGetLoader<InBody>
{
    private static final String MARK = "/coach/%s/mark/%s";
    private static final String UNMARK = "/coach/%s/unmark/%s";

    public void mark( String chatId, RespReactor reactor )
    {
        super.load( genUrl( MARK, curUser.getUid(), chatId ), reactor );
    }

    public void unmark( String chatId, RespReactor reactor )
    {
        super.load( genUrl( UNMARK, curUser.getUid(), chatId ), reactor );
    }

}
