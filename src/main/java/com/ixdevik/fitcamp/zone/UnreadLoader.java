package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnreadLoader extends BaseGetLoader<UnreadInBody> {
    private static final Logger LOG = LoggerFactory.getLogger(UnreadLoader.class);
    private static final String FETCH = "/zone_message/getDynamicsUnreadNum/%s";
    private static final String CLEAR = "/zone_message/clearDynamicsUnreadNum/%s";

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void load(AbsLoader.RespReactor<UnreadInBody> reactor) {
        if (curUser.getUid() != null) {
            super.load(genUrl(FETCH, curUser.getUid()), reactor);
        }
    }

    public void clear(AbsLoader.RespReactor reactor) {
        if (curUser.getUid() != null) {
            super.load(genUrl(CLEAR, curUser.getUid()), reactor);
        }
    }
}
