/*
 * Holds app-wide settings that a static initializer reads once through AppContextUtils meta-data
 * lookups, the first time the class is used. Each field starts with a declared default and the
 * initializer overwrites it in sequence, so a value that is read successfully replaces the default
 * and anything not reached keeps it.
 */
package com.syvero.transportation.qrcodescan.utils;

import com.syvero.toongine.common.utils.AppContextUtils;

/**
 * @desc:配置信息
 */

public class ToonMetaData {
    // TNBCLIENTID
    public static String TNBCLIENTID = "";
    //testin 的appkey
    public static String TESTIN_APPKEY = "";
    //testin 渠道号
    public static String TESTIN_CHANNEL = "";
    // 友盟appKey
    public static String UMENG_APPKEY = "";
    // 是否https
    public static boolean HTTPS = false;
    // 是否打开网络日志
    public static boolean NETWORK_LOG = true;
    // 是否加密数据库
    public static boolean DATABASE_ENCRYPT = true;
    // aspectj的日志开关
    public static boolean PM_ASPECT_LOG = false;
    public static String   TOON_DOMAIN = "";
    public static int TOON_APP_TYPE = 100;
    public static String TOON_FILE_NAME = "toon";
    public static int FORCE_UPDATE = 0;
    //友盟渠道
    public static String UMENG_CHANNEL;

    static {
        // One try wraps every lookup, so an exception on any key leaves that field and every later
        // one at its declared default; the trace is printed and class loading still completes.
        try {
            TNBCLIENTID = AppContextUtils.getStringMetaData("TNBCLIENTID");
            TESTIN_APPKEY = AppContextUtils.getStringMetaData("TESTIN_APPKEY");
            TESTIN_CHANNEL = AppContextUtils.getStringMetaData("TESTIN_CHANNEL");
            FORCE_UPDATE = AppContextUtils.getIntMetaData("forceupdate");
            UMENG_APPKEY = AppContextUtils.getStringMetaData("UMENG_APPKEY");
            UMENG_CHANNEL = AppContextUtils.getStringMetaData("UMENG_CHANNEL");
            TOON_DOMAIN = AppContextUtils.getStringMetaData("toon_domain");

            // 是否 https
            HTTPS = AppContextUtils.getBooleanMetaData("HTTPS");
            // 是否打开网络日志
            NETWORK_LOG = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
            // 是否加密数据库
            DATABASE_ENCRYPT = AppContextUtils.getBooleanMetaData("DATABASE_ENCRYPT");
            // aspectj的日志开关
            PM_ASPECT_LOG = AppContextUtils.getBooleanMetaData("PM_ASPECT_LOG");
            // Passes 100, the same value as the field's declared default.
            TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);

            // The regex "\\." splits on literal dots; for a package a.b.toon the segments are [a,
            // b, toon], so TOON_FILE_NAME becomes toon, and a dot-free package name is used whole.
            String[] str = AppContextUtils.getAppContext().getPackageName().split("\\.");
            TOON_FILE_NAME = str[str.length-1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
