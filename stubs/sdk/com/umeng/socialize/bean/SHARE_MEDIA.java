// Stand-in for Umeng socialize's SHARE_MEDIA, NOT the real SDK (which is not served).
// Only the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    SMS
}
