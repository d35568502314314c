// Stand-in for WeChat's old SDK com.tencent.mm.sdk.constants.ConstantsAPI, NOT the real SDK (which is not served).
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    /** BaseResp.getType() of a payment answer. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
