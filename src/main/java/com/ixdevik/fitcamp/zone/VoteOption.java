package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;

public class VoteOption {
    @JSONField(name = "vote_uuid")
    private String optId;

    @JSONField(name = "content")
    private String optContent;

    @JSONField(name = "vote_single_num")
    private String voteNum;

    @JSONField(name = "vote_percent")
    private String votePercent;

    public String getOptContent() {
        return optContent;
    }

    public void setOptContent(String optContent) {
        this.optContent = optContent;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(String voteNum) {
        this.voteNum = voteNum;
    }

    public String getVotePercent() {
        return votePercent;
    }

    public void setVotePercent(String votePercent) {
        this.votePercent = votePercent;
    }
}
