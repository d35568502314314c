/*
 * Wraps the chat ranking list returned as an InBody subclass.
 */
package com.ixdevik.fitcamp.bean;

import com.ixdevik.fitcamp.model.base.InBody;

import java.util.List;

/**
 * 聊天排行
 * 
 */
public class ChatRank extends InBody {

    /**
     * One ChatRankVO per ranking entry; null until set.
     */
    private List<ChatRankVO> rank;

    public List<ChatRankVO> getRank() {
        return rank;
    }

    public void setRank(List<ChatRankVO> rank) {
        this.rank = rank;
    }
}
