// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.ImageObject, NOT the real SDK (which is not served).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    private Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
