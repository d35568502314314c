package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class VoteOutBody extends OutBody {
    @JSONField(name = "dynamics_uuid")
    private String noticeId;

    @JSONField(name = "vote_uuid")
    private String voteOptId;

    public String getNoticeId() {
        return noticeId;
    }

    public VoteOutBody setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public String getVoteOptId() {
        return voteOptId;
    }

    public VoteOutBody setVoteOptId(String voteOptId) {
        this.voteOptId = voteOptId;
        return this;
    }
}
