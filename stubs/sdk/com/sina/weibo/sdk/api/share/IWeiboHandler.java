// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.share.IWeiboHandler, NOT the real SDK (which is not served).
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    /** Receives the outcome of a share request. */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
