/*
 * Fetches the loading-screen image with a GET to one fixed path that, unlike most loaders here,
 * uses no user state.
 */
package com.ixdevik.fitcamp.loader.advert;

import com.ixdevik.fitcamp.bean.ImageLoading;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

public class SplashLoader extends BaseGetLoader<ImageLoading>
{
    private static final String PATH = "/app/loading_image";

    public void load( RespReactor<ImageLoading> reactor )
    {
        super.load( genUrl( PATH ), reactor );
    }
}
