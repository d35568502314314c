/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package com.ixdevik.fitcamp.util;

import android.content.Context;

public class ScreenUtil {

    // 屏幕宽度，单位 px
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
