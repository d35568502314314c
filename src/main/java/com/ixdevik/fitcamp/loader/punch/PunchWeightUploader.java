/*
 * Posts one weight value for the current user to an endpoint built from the signed-in user's uid,
 * and the answer is a plain InBody.
 */
package com.ixdevik.fitcamp.loader.punch;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.PunchWeightOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PunchWeightUploader extends BasePostLoader<PunchWeightOutBody, InBody>{

    private static final String PATH = "/user/%s/weights/add";

    @Override
    protected Logger logger() {
        return LOG;
    }

    private static final Logger LOG = LoggerFactory.getLogger(PunchWeightUploader.class);

    public void upload(float weight, AbsLoader.RespReactor<InBody> reactor){
        // setWeight returns the body, so each call builds a fresh PunchWeightOutBody and posts it
        // in one expression.
        load(genUrl(PATH, curUser.getUid()), new PunchWeightOutBody().setWeight(weight), reactor);
    }
}
