/*
 * Request body carrying a single tag; setTag returns the same object so the body can be built in
 * one expression.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 标签搜索模体
 */
public class TagSearchOutBody extends OutBody {
    private String tag;

    public String getTag() {
        return tag;
    }

    public TagSearchOutBody setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
