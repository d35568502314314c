/*
 * Loads current info for the signed-in user with a GET keyed by uid.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.UserTrainInBody;

public class UserTrainLoader extends BaseGetLoader<UserTrainInBody>
{
    private static final String PATH = "/recode/homepage/currentInfo/%s";

    public void load( RespReactor reactor )
    {
        // A null uid makes the call return without a request, so the reactor gets no callback.
        if( curUser.getUid() != null )
            super.load( genUrl( PATH, curUser.getUid() ), reactor );
    }

}
