/*
 * Two static helpers that accept null text: matches returns false for it and findAll returns an
 * empty array. The regex is compiled again on every call.
 */
package com.ixdevik.fitcamp.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则小工具
 */
public class RegexDecoder {

    /**
     * 整个字符串是否匹配
     */
    public static boolean matches(String text, String regex) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * 依次找出所有匹配的片段，没有则为空数组
     */
    public static String[] findAll(String text, String regex) {
        List<String> found = new ArrayList<String>();
        if (text != null) {
            Matcher m = Pattern.compile(regex).matcher(text);
            // Each find resumes after the previous match, so the returned pieces never overlap.
            while (m.find()) {
                found.add(m.group());
            }
        }
        return found.toArray(new String[found.size()]);
    }
}
