// Stand-in for Umeng socialize's UMImage, NOT the real SDK (which is not served).
// It only keeps what it was built from.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    /** An image given by URL. */
    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    /** An image given by a drawable resource id. */
    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
