/*
 * Posts a YolandaOutBody to /chart/add/{uid} for the current user and passes the InBody reply to
 * the caller's reactor.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.YolandaOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YolandaUploader extends BasePostLoader<YolandaOutBody, InBody>
{
    private static final Logger LOG = LoggerFactory.getLogger( YolandaUploader.class );

    /**
     * Overrides the base hook to return this class's own SLF4J logger instead of the inherited
     * one.
     */
    @Override
    protected Logger logger()
    {
        return LOG;
    }

    private final static String PATH = "/chart/add/%s";
    
    public void upload( YolandaOutBody outBody, RespReactor reactor )
    {
        super.load( genUrl( PATH, curUser.getUid() ), outBody, reactor );
    }
}
