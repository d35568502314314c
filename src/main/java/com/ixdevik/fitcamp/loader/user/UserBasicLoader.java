/*
 * Loads the current user's basic profile with a GET on /user/show/{uid}, delivering UserBasicVO to
 * the reactor.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

public class UserBasicLoader extends BaseGetLoader<UserBasicVO>
{
    private static final String PATH = "/user/show/%s";

    public void load( RespReactor<UserBasicVO> reactor )
    {
        String url = genUrl( PATH, curUser.getUid() );
        super.load( url, reactor );
    }

}
