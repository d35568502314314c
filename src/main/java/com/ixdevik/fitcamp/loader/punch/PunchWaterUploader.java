/*
 * Posts a water amount for the current user, wrapping the float in a new request body on each
 * call.
 */
package com.ixdevik.fitcamp.loader.punch;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.PunchWaterOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PunchWaterUploader extends BasePostLoader<PunchWaterOutBody, InBody> {
    /**
     * The uid goes at the end of this path, not after /user/ as in the other punch uploaders.
     */
    private static final String PATH = "/water/waterAdd/%s";

    @Override
    protected Logger logger() {
        return LOG;
    }

    private static final Logger LOG = LoggerFactory.getLogger(PunchWaterUploader.class);

    public void upload(float water, AbsLoader.RespReactor<InBody> reactor){
        load(genUrl(PATH, curUser.getUid()), new PunchWaterOutBody().setWater(water), reactor);
    }
}
