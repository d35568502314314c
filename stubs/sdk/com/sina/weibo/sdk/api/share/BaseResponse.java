// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.share.BaseResponse, NOT the real SDK (which is not served).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public static final int ERR_FAIL = 2;

    public int errCode;
    public String errMsg;
    public String transaction;
}
