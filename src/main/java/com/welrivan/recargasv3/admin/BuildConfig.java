package com.welrivan.recargasv3.admin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
    public final static String APPLICATION_ID = "com.welrivan.recargasv3.admin";
    public final static String BUILD_TYPE = "debug";
    public final static String VERSION_NAME = "1.2.2";
    public final static int VERSION_CODE = 2;
}
