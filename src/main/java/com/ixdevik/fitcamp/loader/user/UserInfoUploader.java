/*
 * Posts a UserInfoOutBody to /user/{uid}/update for the current user and passes the generic InBody
 * reply to the reactor; the uid sits mid-path, not at the end.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.UserInfoOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

public class UserInfoUploader extends BasePostLoader<UserInfoOutBody, InBody>
{
    private final static String PATH = "/user/%s/update";
    
    public void upload( UserInfoOutBody outBody, RespReactor<InBody> reactor )
    {
        load( genUrl( PATH, curUser.getUid() ), outBody, reactor );
    }
    
}
