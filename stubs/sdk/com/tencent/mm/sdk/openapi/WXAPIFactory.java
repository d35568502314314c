// Stand-in for WeChat's old SDK com.tencent.mm.sdk.openapi.WXAPIFactory, NOT the real SDK (which is not served).
// No WeChat client exists here: registering and sending both fail (return false), and no result
// comes back (the app has no WXEntryActivity to receive one anyway).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
