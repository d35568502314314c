package com.ixdevik.fitcamp.bean;

/**
 * 设备信息, 由 DeviceHelper.readDeviceInfo 生成. 目前没有调用方读取其中的字段.
 */
public class DeviceInfo {
}
