package com.ixdevik.fitcamp.bean;

/**
 * 应用信息, 由 DeviceHelper.readAppInfo 生成. 目前没有调用方读取其中的字段.
 */
public class AppInfo {
}
