package com.renvovia.jingdianpaopaolong.mi;

/**
 * Automatic generated BuildConfig.java.
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.renvovia.xiaochupaopaodz.huawei";
    public final static String BUILD_TYPE = "release";
    public final static String VERSION_NAME = "1.0.1";
    public final static int VERSION_CODE = 2;
}
