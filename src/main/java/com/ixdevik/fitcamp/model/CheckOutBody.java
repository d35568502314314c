/*
 * Request body for a body check submission. Fastjson writes each property under its getter name,
 * except sportBase, which the annotations rename to sport_base.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.ArrayList;

/**
 * 体检提交: 身高、体重、体型(从 1 起)、运动基础(选项文字)和标签
 */
public class CheckOutBody extends OutBody {

    /**
     * Height and weight are strings, so whatever text the caller sets is sent as is, with no
     * numeric check.
     */
    private String height;
    private String weight;
    private String shape;
    private String sportBase;
    /**
     * Serialized as a JSON array under the singular key tag; fastjson leaves a null list out by
     * default.
     */
    private ArrayList<String> tag;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    @JSONField(name = "sport_base")
    public String getSportBase() {
        return sportBase;
    }

    @JSONField(name = "sport_base")
    public void setSportBase(String sportBase) {
        this.sportBase = sportBase;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public void setTag(ArrayList<String> tag) {
        this.tag = tag;
    }
}
