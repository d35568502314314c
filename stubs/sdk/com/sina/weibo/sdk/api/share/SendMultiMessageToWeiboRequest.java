// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest,
// NOT the real SDK (which is not served).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
    public String transaction;
    public WeiboMultiMessage multiMessage;
}
