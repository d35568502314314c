package com.ixdevik.fitcamp.util;

/**
 * Medium and large variants of an image URL. The server serves one size only, so both return
 * the URL unchanged.
 */
public class ImageUrlWraper {

    // 中图
    public static String makeUrlM(String url) {
        return url;
    }

    // 大图
    public static String makeUrlL(String url) {
        return url;
    }
}
