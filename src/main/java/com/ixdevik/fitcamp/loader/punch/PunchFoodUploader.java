/*
 * Posts a food punch record for the current user to one of two endpoints, both built from the
 * signed-in user's uid and both answered with a plain InBody.
 */
package com.ixdevik.fitcamp.loader.punch;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.PunchFoodOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PunchFoodUploader extends BasePostLoader<PunchFoodOutBody, InBody> {
    private static final String PATH = "/user/%s/diets/add";
    /**
     * Offline uploads use this separate endpoint, spelled with singular diet, but take the same
     * body type and reactor as upload.
     */
    private static final String OFFLINE = "/user/%s/diet/offline";

    @Override
    protected Logger logger() {
        return LOG;
    }

    private static final Logger LOG = LoggerFactory.getLogger(PunchFoodUploader.class);

    public void upload(PunchFoodOutBody body, AbsLoader.RespReactor<InBody> reactor){
        load(genUrl(PATH, curUser.getUid()), body, reactor);
    }

    public void uploadOffline(PunchFoodOutBody body, AbsLoader.RespReactor<InBody> reactor) {
        load(genUrl(OFFLINE, curUser.getUid()), body, reactor);

    }
}
