// Stand-in for WeChat's old SDK com.tencent.mm.sdk.openapi.IWXAPIEventHandler, NOT the real SDK (which is not served).
// What IWXAPI.handleIntent calls with the request or answer an intent from WeChat carries.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
