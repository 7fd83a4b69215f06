/*
 * Loads app-wide settings from the manifest meta-data once, in a static initializer that runs when
 * the class is first used, and exposes them as mutable static fields. Each field starts with a
 * fallback value. All the loads share one try block, so an exception keeps the fallback for the
 * failing field and for every field read after it.
 */
package com.valsalin.tmwap.configs;

import com.syvero.toongine.common.utils.AppContextUtils;

@SuppressWarnings("unused,FieldCanBeLocal")
public class ToonMetaData {

    public static String TNBCLIENTID = "";
    public static String TESTIN_APPKEY = "";
    public static String TESTIN_CHANNEL = "";
    public static int FORCE_UPDATE;
    public static String UMENG_APPKEY = "";
    /**
     * The only String field with no initial value, so it stays null if loading fails before it is
     * read.
     */
    public static String UMENG_CHANNEL;
    public static String TOON_DOMAIN = "";
    public static boolean HTTPS = false;
    public static boolean NETWORK_LOG = true;
    public static boolean DATABASE_ENCRYPT = true;
    public static boolean PM_ASPECT_LOG = false;
    /**
     * The fallback matches the default passed to getIntMetaData, so an absent key and a failed
     * load give the same 100.
     */
    public static int TOON_APP_TYPE = 100;
    public static String TOON_FILE_NAME = "toon";

    static {
        try {
            TNBCLIENTID = AppContextUtils.getStringMetaData("TNBCLIENTID");
            TESTIN_APPKEY = AppContextUtils.getStringMetaData("TESTIN_APPKEY");
            TESTIN_CHANNEL = AppContextUtils.getStringMetaData("TESTIN_CHANNEL");
            FORCE_UPDATE = AppContextUtils.getIntMetaData("forceupdate");
            UMENG_APPKEY = AppContextUtils.getStringMetaData("UMENG_APPKEY");
            UMENG_CHANNEL = AppContextUtils.getStringMetaData("UMENG_CHANNEL");
            TOON_DOMAIN = AppContextUtils.getStringMetaData("toon_domain");
            HTTPS = AppContextUtils.getBooleanMetaData("HTTPS");
            NETWORK_LOG = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
            DATABASE_ENCRYPT = AppContextUtils.getBooleanMetaData("DATABASE_ENCRYPT");
            PM_ASPECT_LOG = AppContextUtils.getBooleanMetaData("PM_ASPECT_LOG");
            TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);
            //获取packagename的最后一部分
            String[] splittedPkgName = AppContextUtils.getAppContext().getPackageName().split("\\.");
            TOON_FILE_NAME = splittedPkgName[splittedPkgName.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
