/*
 * Base for the GET loaders: a subclass builds a URL and calls load, the HTTP provider fetches it,
 * and the reply string is parsed and handed to the caller's reactor through dataBack.
 */
package com.ixdevik.fitcamp.loader.base;

import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ReflectUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基础对象加载器
 */
public abstract class BaseGetLoader<INBODY extends InBody> extends AbsLoader
{
    private static final Logger LOG = LoggerFactory.getLogger( BaseGetLoader.class );

    @Override
    protected Logger logger()
    {
        return LOG;
    }

    //直接使用uri
    protected void load( String uri, RespReactor reactor )
    {
        httpProvider.get( uri, new HttpProvider.RespStringListener()
        {
            @Override
            public void onResp( String resp )
            {
                // Only the success callback is handled here; the raw string goes through parseObj
                // before the reactor sees it.
                dataBack( reactor, parseObj( resp ) );
            }
        } );
    }

    @Override
    protected Class<? extends InBody> inBodyClass()
    {
        // Passes the runtime subclass and index 0, the position of INBODY, so a subclass must bind
        // INBODY to a concrete type in its extends clause.
        return ReflectUtil.getClassGenricType( getClass(), 0 );
    }
}
