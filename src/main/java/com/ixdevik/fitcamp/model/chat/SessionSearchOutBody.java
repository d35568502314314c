/*
 * The request body for searching sessions. It holds one keyword string under key keyword.
 */
package com.ixdevik.fitcamp.model.chat;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 搜索会话的关键字, 键为 keyword
 */
public class SessionSearchOutBody extends OutBody {

    private String keyWord;

    @JSONField(name = "keyword")
    public String getKeyWord() {
        return keyWord;
    }

    /**
     * Chained setter; the field name keyWord is not what gets sent.
     */
    public SessionSearchOutBody setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }
}
