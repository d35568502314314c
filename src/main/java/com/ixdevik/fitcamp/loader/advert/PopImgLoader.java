/*
 * Requests the pop-up images for the signed-in user with a GET whose URL carries the user id.
 */
package com.ixdevik.fitcamp.loader.advert;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.PopImgInBody;

public class PopImgLoader extends BaseGetLoader<PopImgInBody>
{
    private static final String PATH = "/app/pop_images/%s";

    public void load( RespReactor<PopImgInBody> reactor )
    {
        // With no uid the request is skipped and the reactor is never called back, so callers get
        // no result either way.
        if( curUser.getUid() != null )
            super.load( genUrl( PATH, curUser.getUid() ), reactor );
    }
}
