// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.share.IWeiboShareAPI, NOT the real SDK (which is not served).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    /** false: no Weibo client took the request. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    /** Hands the outcome of the last request to the handler; false if there was none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
