/*
 * Carries one tuition income or expense record as plain strings bound by fastjson. Callers must
 * parse amount themselves, and imageUrl and createDatetime map to snake_case keys through
 * annotations on both getter and setter.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 学费资产的一条收支记录. type is "in" or "out"; amount is kept as a string.
 */
public class RecordVO {

    private String imageUrl;
    private String amount;
    private String type;
    private String name;
    private String createDatetime;

    /**
     * The annotation sits on the getter and the setter alike, so parsing and serializing both use
     * image_url rather than the property name.
     */
    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "create_datetime")
    public String getCreateDatetime() {
        return createDatetime;
    }

    @JSONField(name = "create_datetime")
    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }
}
