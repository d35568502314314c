package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZonePubStuber extends BasePostLoader<NoticeEditor, NoticeStubInBody> {
    private static final Logger LOG = LoggerFactory.getLogger(ZonePubStuber.class);

    private static final String PATH_NORMAL = "/zone/publish";
    private static final String PATH_VOTE = "/zone/publishVote";
    private static final String PATH_ACTIVITY = "/zone/publishActivity";

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void load(NoticeEditor editor, AbsLoader.RespReactor reactor) {
        String path = null;
        switch (editor.getNtcType()) {
            case 1:
                path = PATH_NORMAL;
                break;
            case 2:
                path = PATH_VOTE;
                break;
            case 3:
                path = PATH_ACTIVITY;
                break;
            default:
                break;
        }
        if (path != null) {
            super.load(genUrl(path), editor.setIsDel("1"), reactor);
        }
    }
}
