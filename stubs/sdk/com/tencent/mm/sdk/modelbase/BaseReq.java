// Stand-in for WeChat's old SDK com.tencent.mm.sdk.modelbase.BaseReq, NOT the real SDK (which is not served).
// The common base of the requests IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
