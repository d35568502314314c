package fitserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Small helpers shared by the areas: ids, md5, dates, lenient body keys, numbers.
 */
final class Util {

    static final String DATETIME = "yyyy-MM-dd HH:mm:ss";
    static final String DATE = "yyyy-MM-dd";

    private Util() {
    }

    /** A new 32-char hex id, the form the app's ids have. */
    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Lowercase hex md5 of the UTF-8 bytes. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(long millis, String fmt) {
        return new SimpleDateFormat(fmt, Locale.US).format(new Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis(), DATETIME);
    }

    static String today() {
        return format(System.currentTimeMillis(), DATE);
    }

    /** Millis of a "yyyy-MM-dd[ HH:mm[:ss]]" string, or -1 when it does not parse. */
    static long parseTime(String s) {
        if (isBlank(s)) {
            return -1;
        }
        s = s.trim();
        String fmt = s.length() >= 19 ? DATETIME : s.length() >= 16 ? "yyyy-MM-dd HH:mm" : DATE;
        try {
            return new SimpleDateFormat(fmt, Locale.US).parse(s).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The "yyyy-MM-dd" part of a date or datetime string ("" when too short). */
    static String day(String s) {
        return s != null && s.length() >= 10 ? s.substring(0, 10) : "";
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A body value by key, lenient like fastjson's smart match on the app side: the exact key,
     * else any key equal to it ignoring case, '_' and '-' (init_weight = initWeight).
     */
    static String str(JSONObject o, String key) {
        Object v = o.get(key);
        if (v == null) {
            String want = norm(key);
            for (String k : o.keySet()) {
                if (norm(k).equals(want)) {
                    v = o.get(k);
                    break;
                }
            }
        }
        return v == null ? null : v.toString();
    }

    private static String norm(String k) {
        return k.replace("_", "").replace("-", "").toLowerCase(Locale.US);
    }

    /** A number, or def when blank or not numeric. */
    static double num(String s, double def) {
        if (isBlank(s)) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean isNumber(String s) {
        return !Double.isNaN(num(s, Double.NaN));
    }

    /** A number as text: "250" for whole values, else at most 2 decimals ("62.5"). */
    static String text(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        String s = String.format(Locale.US, "%.2f", v);
        return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }
}
