/*
 * Polls the server for the current user; without a uid, poll does nothing and the reactor is never
 * called.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.PollInBody;

/**
 * desc 轮询加载
 */

public class PollLoader extends BaseGetLoader<PollInBody> {

    private static final String PATH = "/user/%s/polling";

    public void poll(RespReactor<PollInBody> reactor) {
        if (curUser.getUid()!= null) {
            load(genUrl(PATH, curUser.getUid()), reactor);
        }
    }

}
