// Stand-in for Umeng socialize's SocializeConstants, NOT the real SDK (which is not served).
// Only the field the app sets.
package com.umeng.socialize.common;

public class SocializeConstants {
    public static String APPKEY;
}
