// Stand-in for WeChat's old SDK com.tencent.mm.sdk.modelmsg.WXImageObject, NOT the real SDK (which is not served).
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    private final Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
