/*
 * Carries an image URL from the JSON key image and a publish time from publish_datetime. Both are
 * kept as plain strings without parsing.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ImagePopup {
    @JSONField(name = "image")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "publish_datetime")
    public String getDatetime() {
        return datetime;
    }

    @JSONField(name = "publish_datetime")
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * Both fields stay null when their keys are missing.
     */
    private String imageUrl;
    private String datetime;

}
