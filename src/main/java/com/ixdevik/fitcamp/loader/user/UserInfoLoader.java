/*
 * Loads homepage data for a given time and the current user with a GET.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.UserBasicInBody;

public class UserInfoLoader extends BaseGetLoader<UserBasicInBody>
{
    private static final String PATH = "/recode/homepage/my/%s/%s";
    
    @Override
    public void load( String time, RespReactor reactor )
    {
        // With a null uid no request is made and the reactor is never called; time fills the first
        // placeholder and the uid the second.
        if( curUser.getUid() != null )
            super.load( genUrl( PATH, time, curUser.getUid() ), reactor );
    }
}
