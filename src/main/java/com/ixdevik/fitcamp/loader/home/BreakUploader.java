/*
 * Posts a break record for the current user and hands the server's InBody reply to the reactor.
 */
package com.ixdevik.fitcamp.loader.home;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.BreakOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

public class BreakUploader extends BasePostLoader<BreakOutBody, InBody> {

    private static final String PATH = "/user/%s/breaks/add";

    public void upload(BreakOutBody vo, AbsLoader.RespReactor reactor) {
        // The path is keyed by curUser's uid and not by any field of vo, so the break is filed
        // under whoever is the current user.
        String url = genUrl(PATH, curUser.getUid());
        super.load(url, vo, reactor);
    }

}
