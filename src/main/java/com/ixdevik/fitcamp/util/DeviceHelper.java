package com.ixdevik.fitcamp.util;

import android.content.Context;

import com.ixdevik.fitcamp.bean.AppInfo;
import com.ixdevik.fitcamp.bean.DeviceInfo;

/**
 * Read once by GlobalBeans. Nobody reads the fields yet, so the beans carry none.
 */
public class DeviceHelper {

    public static DeviceInfo readDeviceInfo(Context ctx) {
        return new DeviceInfo();
    }

    public static AppInfo readAppInfo(Context ctx) {
        return new AppInfo();
    }
}
