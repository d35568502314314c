// Stand-in for WeChat's old SDK com.tencent.mm.sdk.modelbase.BaseResp, NOT the real SDK (which is not served).
// The common base of the answers WeChat hands to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
    }

    /** 0 ok, -1 error, -2 cancelled by the user. */
    public int errCode;
    public String errStr;

    /** Which command this answers (ConstantsAPI.COMMAND_*). */
    public abstract int getType();
}
