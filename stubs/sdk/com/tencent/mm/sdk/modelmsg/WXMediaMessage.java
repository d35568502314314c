// Stand-in for WeChat's old SDK com.tencent.mm.sdk.modelmsg.WXMediaMessage, NOT the real SDK (which is not served).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public byte[] thumbData;

    /** What a message carries (WXImageObject here). */
    public interface IMediaObject {
    }
}
