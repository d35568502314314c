package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZoneDeletor extends BasePostLoader<NoticeEditor, InBody> {
    private static final Logger LOG = LoggerFactory.getLogger(ZoneDeletor.class);

    private static final String PATH_NORMAL = "/zone/delDynamics";
    private static final String PATH_COMMENT = "/zone_comment/delComment";

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void delete(int type, String id, AbsLoader.RespReactor reactor) {
        String path = null;
        NoticeEditor body = new NoticeEditor();
        switch (type) {
            case 1:
                path = PATH_NORMAL;
                body.setNid(id);
                break;
            case 5:
                path = PATH_COMMENT;
                body.setCmtId(id);
            default:
                break;
        }
        if (path != null) {
            super.load(genUrl(path), body, reactor);
        }
    }
}
