// Stand-in for WeChat's old SDK com.tencent.mm.sdk.openapi.IWXAPI, NOT the real SDK (which is not served).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** false: no WeChat client took the request. */
    boolean sendReq(BaseReq req);

    /** false: the intent carries nothing from WeChat (handler not called). */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
