// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.auth.AuthInfo, NOT the real SDK (which is not served).
// It only keeps the app's Weibo settings.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
