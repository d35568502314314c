// Stand-in for Sina Weibo's old SDK com.sina.weibo.sdk.api.WeiboMultiMessage, NOT the real SDK (which is not served).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
