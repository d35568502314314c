/*
 * Describes one emoticon from the bundled list: an id, a display name and an image path. The image
 * path is read from key img_name through the annotated accessor pair.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 表情, 读自 assets/emotion/emotions.json. imgName is the image path under assets/emotion.
 */
public class EmotionVO {

    private String id;
    private String name;
    private String imgName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @JSONField(name = "img_name")
    public String getImgName() {
        return imgName;
    }

    @JSONField(name = "img_name")
    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
