/*
 * Loads the current user's home board data with a GET on the userHomeInfo path keyed by uid;
 * replies are typed as UserBoardInBody.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.UserBoardInBody;

public class UserBoardLoader extends BaseGetLoader<UserBoardInBody>
{
    private static final String PATH = "/background2/user_calorie/userHomeInfo/%s";
    
    public void load( RespReactor reactor )
    {
        String url = genUrl( PATH, curUser.getUid() );
        super.load( url, reactor );
    }
}
