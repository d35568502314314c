package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZonePublisher extends BasePostLoader<NoticeEditor, InBody> {
    private static final Logger LOG = LoggerFactory.getLogger(ZonePublisher.class);

    private static final String PATH_NORMAL = "/zone/changeDynamics";
    private static final String PATH_VOTE = "/zone/changeVote";
    private static final String PATH_ACTIVITY = "/zone/changeActivity";
    private static final String PATH_WEB = "/zone/publishWeb";

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void publish(NoticeEditor body, AbsLoader.RespReactor reactor) {
        String path = null;
        switch (body.getNtcType()) {
            case 1:
                path = PATH_NORMAL;
                break;
            case 2:
                path = PATH_VOTE;
                break;
            case 3:
                path = PATH_ACTIVITY;
                break;
            case 4:
                path = PATH_WEB;
                break;
            default:
                break;
        }
        if (path != null) {
            super.load(genUrl(path), body.setIsDel("0"), reactor);
        }
    }
}
