/*
 * Loads the consult chat for the current user, with the uid as the only path value.
 */
package com.ixdevik.fitcamp.loader.chat;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.chat.ConsultInBody;

public class ConsultLoader extends BaseGetLoader<ConsultInBody>
{
    private static final String PATH = "/service_chat/consult/%s";

    public void load( RespReactor<ConsultInBody> reactor )
    {
        super.load( genUrl( PATH, curUser.getUid() ), reactor );
    }
}
