package com.ixdevik.fitcamp.util;

import android.content.res.Resources;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormatUtil {

    // 服务器的日期时间格式
    private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    // dateFormString(String) 依次尝试的格式
    private static final String[] PARSE_FORMATS = {
            DATETIME_FORMAT, "yyyy-MM-dd HH:mm", DATE_FORMAT
    };

    /**
     * dp to px with the system metrics, so it also works in static initialisers before any
     * Context exists.
     */
    public static int pixOfDip(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    // "yyyy-MM-dd HH:mm:ss"; null gives null
    public static String formatDate(Date date) {
        return formatDate(date, DATETIME_FORMAT);
    }

    public static String formatDate(Date date, String fmt) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(fmt, Locale.US).format(date);
    }

    /**
     * Parses a server datetime ("yyyy-MM-dd HH:mm:ss") or a date ("yyyy-MM-dd"). null if it is
     * neither.
     */
    public static Date dateFormString(String str) {
        if (str == null) {
            return null;
        }
        for (String fmt : PARSE_FORMATS) {
            Date d = dateFormString(str, fmt);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    // null if str does not match fmt
    public static Date dateFormString(String str, String fmt) {
        if (str == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.US);
        sdf.setLenient(false);
        try {
            return sdf.parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    // 当前时间 "yyyy-MM-dd HH:mm:ss"
    public static String getDateString() {
        return getDateString(DATETIME_FORMAT);
    }

    public static String getDateString(String fmt) {
        return formatDate(new Date(), fmt);
    }

    // 日期字符串换格式，解析失败时原样返回
    public static String convertDate(String src, String fromFmt, String toFmt) {
        Date d = dateFormString(src, fromFmt);
        return d == null ? src : formatDate(d, toFmt);
    }

    // 日期时间字符串的毫秒数，解析失败为 0
    public static long msOfTime(String datetime) {
        Date d = dateFormString(datetime);
        return d == null ? 0 : d.getTime();
    }
}
