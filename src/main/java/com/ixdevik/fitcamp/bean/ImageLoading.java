package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

/**
 * 闪屏广告. The URL comes from key image, as in ImagePopup. imgPath is the local file of the
 * downloaded image, set by AdvertCenter and kept in its splash cache file.
 */
public class ImageLoading extends InBody {

    private String imgUrl;
    private String imgPath;

    @JSONField(name = "image")
    public String getImgUrl() {
        return imgUrl;
    }

    @JSONField(name = "image")
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
