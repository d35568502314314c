/*
 * Turns dates and date strings into display labels (chat and feed times, day and month numbers,
 * weekday names) and maps the current clock time to a meal slot. Strings go through
 * FormatUtil.dateFormString, and unparsable ones fall back to 0, false or the input itself.
 * Calendar-day differences come from daysBetween, which compares midnights in the default time
 * zone. Meal results come from slotOfNow, whose index selects a row of MEAL_SLOTS and the matching
 * entry of MEAL_SLOT_STR.
 */
package com.ixdevik.fitcamp.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day, week and meal helpers. Date strings are parsed with FormatUtil.dateFormString, so both
 * "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" are accepted.
 */
public class TimeUtil {

    /**
     * Millisecond units for the recentTime thresholds and for daysBetween.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    // 0 = 周日 ... 6 = 周六，与 Calendar.DAY_OF_WEEK - 1 一致
    private static final String[] WEEK_CN = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // 餐次：0 早餐，1 午餐，2 晚餐，3 夜宵（晚餐之后），4 加餐（其余时段）
    private static final int MEAL_BREAKFAST = 0;
    private static final int MEAL_LUNCH = 1;
    private static final int MEAL_DINNER = 2;
    private static final int MEAL_NIGHT = 3;
    private static final int MEAL_EXTRA = 4;

    /**
     * Indexed by meal type 0..4, so the order must match the MEAL_ constants; MEAL_CN follows the
     * same order.
     */
    private static final String[] MEAL_ENGLISH = {"breakfast", "lunch", "dinner", "latenightsnack", "extramael"};
    private static final String[] MEAL_CN = {"早餐", "午餐", "晚餐", "夜宵", "加餐"};

    // 一天的时段，{起始分钟, 结束分钟(不含), 餐次}；早中晚的字符串须与 HomePageFrg 比较的一致
    private static final int[][] MEAL_SLOTS = {
            {0, 6 * 60, MEAL_EXTRA},
            {6 * 60, 9 * 60 + 30, MEAL_BREAKFAST},
            {9 * 60 + 30, 11 * 60, MEAL_EXTRA},
            {11 * 60, 13 * 60 + 30, MEAL_LUNCH},
            {13 * 60 + 30, 17 * 60, MEAL_EXTRA},
            {17 * 60, 19 * 60 + 30, MEAL_DINNER},
            {19 * 60 + 30, 24 * 60, MEAL_NIGHT},
    };
    /**
     * One label per MEAL_SLOTS row, in the same order, so one slot index selects both.
     */
    private static final String[] MEAL_SLOT_STR = {
            "0:00-6:00", "6:00-9:30", "9:30-11:00", "11:00-13:30", "13:30-17:00", "17:00-19:30", "19:30-24:00"
    };

    /**
     * Label of a chat section: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year,
     * else "yyyy-MM-dd HH:mm".
     */
    public static String friendlyTime(Date date) {
        if (date == null) {
            return "";
        }
        // Counts calendar days, not elapsed hours: 23:50 yesterday seen at 00:10 today gives 1 and
        // shows as 昨天.
        int days = daysBetween(date, new Date());
        if (days == 0) {
            return FormatUtil.formatDate(date, "HH:mm");
        } else if (days == 1) {
            return "昨天 " + FormatUtil.formatDate(date, "HH:mm");
        } else if (isSameYear(date, new Date())) {
            return FormatUtil.formatDate(date, "MM-dd HH:mm");
        }
        return FormatUtil.formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * "刚刚", "N分钟前", "N小时前" within a day, then "昨天 HH:mm", "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd". A string that does not parse is returned as it is.
     */
    public static String recentTime(String datetime) {
        Date date = FormatUtil.dateFormString(datetime);
        if (date == null) {
            return datetime;
        }
        Date now = new Date();
        // A date in the future gives a negative diff and so shows as 刚刚.
        long diff = now.getTime() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Integer division floors: 119 seconds gives 1分钟前, 59 minutes 59 seconds gives 59分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        // Past 24 hours the calendar-day count decides: 08:00 yesterday seen at 10:00 today is 26
        // hours old, days is 1, so it shows 昨天 08:00.
        int days = daysBetween(date, now);
        if (days == 1) {
            return "昨天 " + FormatUtil.formatDate(date, "HH:mm");
        } else if (isSameYear(date, now)) {
            return FormatUtil.formatDate(date, "MM-dd HH:mm");
        }
        // Older years show the date only, without the time.
        return FormatUtil.formatDate(date, "yyyy-MM-dd");
    }

    // 距今天过去了几天（按日历日）：今天 0，昨天 1；解析失败为 0
    public static int countPassDay(String datetime) {
        Date date = FormatUtil.dateFormString(datetime);
        if (date == null) {
            return 0;
        }
        // Future dates give negative counts.
        return daysBetween(date, new Date());
    }

    // 几号，解析失败为 0
    public static int dayOfMonth(String datetime) {
        Date date = FormatUtil.dateFormString(datetime);
        if (date == null) {
            return 0;
        }
        // calendarOf uses the default time zone and locale, so the day can differ from the one in
        // the string for other zones only if the string was parsed in one.
        return calendarOf(date).get(Calendar.DAY_OF_MONTH);
    }

    // 月份 1..12，解析失败为 0
    public static int monthOfYear(String datetime) {
        return monthOfYear(FormatUtil.dateFormString(datetime));
    }

    public static int monthOfYear(Date date) {
        if (date == null) {
            return 0;
        }
        // Calendar.MONTH is 0-based, hence the +1: a March date gives 3.
        return calendarOf(date).get(Calendar.MONTH) + 1;
    }

    // 日期或日期时间是否是今天；null 或无法解析为 false
    public static boolean isToday(String datetime) {
        Date date = FormatUtil.dateFormString(datetime);
        return date != null && daysBetween(date, new Date()) == 0;
    }

    // 今天星期几：0 = 周日 ... 6 = 周六
    public static int dayOfWeekToday() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the WEEK_CN
        // index.
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    // 0 = 周日 ... 6 = 周六
    public static String chineseWeek(int dayOfWeek) {
        // Out-of-range values give an empty string instead of throwing.
        if (dayOfWeek < 0 || dayOfWeek >= WEEK_CN.length) {
            return "";
        }
        return WEEK_CN[dayOfWeek];
    }

    // 打卡图上的日期，与 PunchBaseFrg 的 "yyyy.MM.dd" 相同
    public static String getTime(Date date) {
        return FormatUtil.formatDate(date, "yyyy.MM.dd");
    }

    // 当前时间 "yyyy-MM-dd HH:mm:ss"
    public static String getCurrentTime() {
        return FormatUtil.getDateString();
    }

    // "breakfast", "lunch", "dinner", "latenightsnack", "extramael"
    public static String mealEnglishOfNow() {
        // mealTypeOfNow is always 0..4 and indexes MEAL_ENGLISH directly.
        return MEAL_ENGLISH[mealTypeOfNow()];
    }

    // 早餐/午餐/晚餐/夜宵/加餐
    public static String mealStrOfNow() {
        return MEAL_CN[mealTypeOfNow()];
    }

    // 当前时段，如 "6:00-9:30"、"11:00-13:30"、"17:00-19:30"
    public static String mealTimeStrOfNow() {
        return MEAL_SLOT_STR[slotOfNow()];
    }

    // 0 早餐，1 午餐，2 晚餐，3 晚餐之后，4 其余时段
    public static int mealTypeOfNow() {
        // Column 2 of the slot row is its meal type: at 12:00 the slot is row 3, meal 1 (lunch).
        return MEAL_SLOTS[slotOfNow()][2];
    }

    private static int slotOfNow() {
        Calendar c = Calendar.getInstance();
        // Minutes since midnight: 9:45 gives 585, which lies in [570, 660) and selects row 2, an
        // extra meal.
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (int i = 0; i < MEAL_SLOTS.length; i++) {
            if (minute >= MEAL_SLOTS[i][0] && minute < MEAL_SLOTS[i][1]) {
                return i;
            }
        }
        // The slots cover 0 to 1440 without gaps, so this is only a fallback to the last row.
        return MEAL_SLOTS.length - 1;
    }

    private static Calendar calendarOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private static boolean isSameYear(Date a, Date b) {
        // Compares calendar years in the default time zone.
        return calendarOf(a).get(Calendar.YEAR) == calendarOf(b).get(Calendar.YEAR);
    }

    // 两个日期相差的日历天数（to 减 from）
    private static int daysBetween(Date from, Date to) {
        // Both ends are truncated to local midnight, so only the date parts count; across a
        // spring-forward change the midnights are 23 hours apart, and 23/24 rounds to 1.
        long a = startOfDay(from).getTimeInMillis();
        long b = startOfDay(to).getTimeInMillis();
        // 四舍五入，避开夏令时的一小时差
        return (int) Math.round((b - a) / (double) DAY);
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = calendarOf(date);
        // Clears the clock fields on the fresh Calendar from calendarOf, leaving the passed Date
        // untouched.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
