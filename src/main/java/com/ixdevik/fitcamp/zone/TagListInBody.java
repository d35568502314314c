/*
 * Response body that carries a list of tag strings read from the "tag_list" JSON key.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class TagListInBody extends InBody {
    private ArrayList<String> tagList;

    /**
     * The getter and setter share the "tag_list" name, so reading and writing JSON use the same
     * key.
     */
    @JSONField(name = "tag_list")
    public ArrayList<String> getTagList() {
        return tagList;
    }

    @JSONField(name = "tag_list")
    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }
}
