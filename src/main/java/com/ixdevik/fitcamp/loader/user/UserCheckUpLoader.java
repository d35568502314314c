/*
 * Fetches the current user's checkup state with a GET on /checkup/getCheckup/{uid}, delivering
 * CheckOutInBody with its has_checkup_info and has_comment flags.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.CheckOutInBody;

public class UserCheckUpLoader extends BaseGetLoader<CheckOutInBody>
{
    public void loadCheckUp( RespReactor<CheckOutInBody> respReactor )
    {
        String path = "/checkup/getCheckup/%s";
        load( genUrl( path, curUser.getUid() ), respReactor );
    }
}
