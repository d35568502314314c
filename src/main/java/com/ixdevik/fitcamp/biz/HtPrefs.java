/*
 * Wraps one private SharedPreferences file holding a popup date, a coach note time, generic
 * boolean flags and a guide countdown. The file is opened through the application context, so any
 * Context works without keeping an activity alive. Writes use apply, which is asynchronous, but a
 * read right after one sees the new value from memory.
 */
package com.ixdevik.fitcamp.biz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的小开关、日期（SharedPreferences）
 */
public class HtPrefs {

    private static final String PREFS = "ht_prefs";

    private static final String K_POPUP_DATE = "popup_date";
    private static final String K_COACH_NOTE_TIME = "coach_note_time";
    private static final String K_GUIDE_LEFT = "guide_left";

    /**
     * 训练页的引导要显示的次数：UserTrainFrg 一次，它引导中打开的 TrainChartFrg 一次
     */
    private static final int GUIDE_TIMES = 2;

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolValue(Context ctx, String key) {
        return prefs(ctx).getBoolean(key, false);
    }

    public static void setBoolValue(Context ctx, String key, boolean value) {
        prefs(ctx).edit().putBoolean(key, value).apply();
    }

    /**
     * 上次弹出广告的日期 yyyy-MM-dd，没弹过为 null
     */
    public static String getPopupDate(Context ctx) {
        return prefs(ctx).getString(K_POPUP_DATE, null);
    }

    public static void setPopupDate(Context ctx, String date) {
        prefs(ctx).edit().putString(K_POPUP_DATE, date).apply();
    }

    public static long getCoachNoteTime(Context ctx) {
        // Returns 0 when nothing has been saved yet.
        return prefs(ctx).getLong(K_COACH_NOTE_TIME, 0);
    }

    public static void setCoachNoteTime(Context ctx, long time) {
        prefs(ctx).edit().putLong(K_COACH_NOTE_TIME, time).apply();
    }

    /**
     * 首次使用时对前 GUIDE_TIMES 次调用返回 true，之后一直 false
     */
    public static boolean isShowGuide(Context ctx) {
        SharedPreferences sp = prefs(ctx);
        // Worked example: the first call reads the default 2, stores 1 and returns true. The
        // second stores 0 and returns true. From the third call on, left is 0 and the result is
        // false.
        int left = sp.getInt(K_GUIDE_LEFT, GUIDE_TIMES);
        if (left <= 0) {
            return false;
        }
        sp.edit().putInt(K_GUIDE_LEFT, left - 1).apply();
        return true;
    }
}
