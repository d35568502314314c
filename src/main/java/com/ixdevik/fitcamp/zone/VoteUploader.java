package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;

public class VoteUploader extends BasePostLoader<VoteOutBody, InBody> {

    private static final String PATH = "/zone/vote";
    public void vote(String nid, String optId, AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH), new VoteOutBody().setNoticeId(nid).setVoteOptId(optId), reactor);
    }
}
