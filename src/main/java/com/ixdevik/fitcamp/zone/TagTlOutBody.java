/*
 * Request body for queries about one tag; setTag returns this so the body can be built and passed
 * inline.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * Tag相关信息查询的模体
 */
public class TagTlOutBody  extends OutBody {
    private String tag;

    public String getTag() {
        return tag;
    }

    public TagTlOutBody setTag(String tag) {
        this.tag = tag;
        return this;
    }
}
