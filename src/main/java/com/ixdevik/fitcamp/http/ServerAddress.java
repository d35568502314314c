/*
 * Holds the one configurable server origin and rewrites absolute URLs to point at it. base reads a
 * system property and strips trailing slashes. url swaps the scheme and authority of an http or
 * https address for that base, keeping the path and query.
 */
package com.ixdevik.fitcamp.http;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 服务器地址：唯一的设置，系统属性 fitcamp.server（默认 http://127.0.0.1:8080，不带结尾的 "/"）。
 * App 拼出或写死的每个地址都经过这里。
 */
public final class ServerAddress {

    public static final String PROPERTY = "fitcamp.server";
    public static final String DEFAULT = "http://127.0.0.1:8080";

    // scheme://host[:port]
    private static final Pattern ORIGIN = Pattern.compile("^(?i)https?://[^/?#]*");

    private ServerAddress() {
    }

    /**
     * 每次调用时读取，改了属性立即生效
     */
    public static String base() {
        String s = System.getProperty(PROPERTY, DEFAULT).trim();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 把绝对 http(s) 地址的 scheme://host[:port] 换成 base()；其他字符串原样返回
     */
    public static String url(String absoluteUrl) {
        if (absoluteUrl == null) {
            return null;
        }
        Matcher m = ORIGIN.matcher(absoluteUrl);
        // Because of the ^ anchor, relative paths and other schemes pass through unchanged.
        return m.find() ? base() + absoluteUrl.substring(m.end()) : absoluteUrl;
    }
}
