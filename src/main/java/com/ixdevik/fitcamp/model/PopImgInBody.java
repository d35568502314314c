/*
 * Holds popup images under pop_images. The key is bound through the getter and setter, not the
 * field name images, so renaming the field leaves the key unchanged.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.ImagePopup;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class PopImgInBody extends InBody {

    private ArrayList<ImagePopup> images;

    @JSONField(name = "pop_images")
    public ArrayList<ImagePopup> getImages() {
        return images;
    }

    @JSONField(name = "pop_images")
    public void setImages(ArrayList<ImagePopup> images) {
        this.images = images;
    }
}
