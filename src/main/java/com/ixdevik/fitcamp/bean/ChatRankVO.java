/*
 * Holds one ranking row: the member's avatar, nickname and total. The total is read from and
 * written to key total_num through the annotated accessor pair.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 班级排行中的一项 (ChatRank.rank 的元素)
 */
public class ChatRankVO {

    private String avatar;
    private String nickname;
    /**
     * The total is kept as text, so parse it before comparing or summing.
     */
    private String totalNum;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @JSONField(name = "total_num")
    public String getTotalNum() {
        return totalNum;
    }

    @JSONField(name = "total_num")
    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
}
