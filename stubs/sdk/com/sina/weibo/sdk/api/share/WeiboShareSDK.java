// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.share.WeiboShareSDK, NOT the real SDK (which is not served).
// No Weibo client exists here: a request is not sent (sendRequest returns false) and its outcome,
// when asked for, is ERR_FAIL.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private String lastTransaction;

            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                lastTransaction = request == null ? null : request.transaction;
                return false;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (handler == null || lastTransaction == null) {
                    return false;
                }
                BaseResponse resp = new BaseResponse();
                resp.errCode = BaseResponse.ERR_FAIL;
                resp.errMsg = "weibo stand-in: no Weibo client";
                resp.transaction = lastTransaction;
                lastTransaction = null;
                handler.onResponse(resp);
                return true;
            }
        };
    }
}
