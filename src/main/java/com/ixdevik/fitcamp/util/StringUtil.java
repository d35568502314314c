/*
 * Null-tolerant string checks: emptiness by length, and equality where two nulls match.
 */
package com.ixdevik.fitcamp.util;

public class StringUtil {

    // null 或者长度为 0
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // 两个都为 null 也算相等
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
