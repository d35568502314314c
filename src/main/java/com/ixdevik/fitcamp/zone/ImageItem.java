/*
 * A bean holding two local file paths; it has no equals or hashCode, so instances compare by
 * identity.
 */
package com.ixdevik.fitcamp.zone;

/**
 * 选中的一张本地图片. ChooseImage 把列表转成 JSON 串放进 "images", 调用方再解析回来.
 * thumbnailPath 可以为空, 这时用原图.
 */
public class ImageItem {

    private String imagePath;
    private String thumbnailPath;

    public ImageItem() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
