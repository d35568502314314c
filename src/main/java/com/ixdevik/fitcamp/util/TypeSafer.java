/*
 * Number parsers trim the input and return 0 on null or malformed text. The TextView setters
 * differ only in what they do with a null or empty string, and each ignores a null view.
 */
package com.ixdevik.fitcamp.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Parsing that never throws and TextView setters that tolerate null.
 */
public class TypeSafer {

    // 空或非法时为 0
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // Trimmed first, so " 42 " parses as 42; "4.2" or a value past the int range still
            // gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 空或非法时为 0
    public static float parseFloat(String s) {
        if (s == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // null 显示为 ""
    public static void text(TextView tv, String s) {
        if (tv != null) {
            tv.setText(s == null ? "" : s);
        }
    }

    // 只设置非 null 的值
    public static void textNotNull(TextView tv, String s) {
        if (tv != null && s != null) {
            tv.setText(s);
        }
    }

    // 只设置非空的值
    public static void textNotEmpty(TextView tv, String s) {
        // TextUtils.isEmpty treats null and "" alike, but a string of spaces is still set.
        if (tv != null && !TextUtils.isEmpty(s)) {
            tv.setText(s);
        }
    }

    // 数字字符串只显示整数部分："905.6" 显示 905；非数字原样显示
    public static void textInteger(TextView tv, String s) {
        if (tv == null) {
            return;
        }
        if (s == null) {
            tv.setText("");
            return;
        }
        try {
            // Truncates toward zero through a long: "-3.7" shows -3 and "1e3" shows 1000.
            tv.setText(String.valueOf((long) Double.parseDouble(s.trim())));
        } catch (NumberFormatException e) {
            tv.setText(s);
        }
    }
}
