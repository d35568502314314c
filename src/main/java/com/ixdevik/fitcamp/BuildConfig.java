package com.ixdevik.fitcamp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixdevik.fitcamp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "bomo";
    public static final int VERSION_CODE = 2020;
    public static final String VERSION_NAME = "2.0.2z";
}
