/*
 * Parses a bundled JSON asset into a Country once and keeps it in a static field for every later
 * call.
 */
package com.ixdevik.fitcamp.city;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.util.FileUtil;

public class CityLoader {
    private static Country country;
    private static final String CITY_FILE = "citys.json";
    public static Country load(Context context) {
        // A failed read or parse leaves the cache null, so the next call retries.
        if (country != null) return country;
        String json = FileUtil.readAssets(context, CITY_FILE);
        if (!TextUtils.isEmpty(json)) {
            try {
                country = JSONObject.parseObject(json, Country.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return country;
    }
}
