package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;

public class ZoneTag {
    private String tagId;
    private String tagName;

    @JSONField(name = "tag_id")
    public String getTagId() {
        return tagId;
    }

    @JSONField(name = "tag_id")
    public ZoneTag setTagId(String tagId) {
        this.tagId = tagId;
        return this;
    }

    @JSONField(name = "tag_name")
    public String getTagName() {
        return tagName;
    }

    @JSONField(name = "tag_name")
    public ZoneTag setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }
}
