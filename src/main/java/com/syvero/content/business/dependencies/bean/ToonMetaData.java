/*
 * Exposes app-wide settings that are read once from the application's meta-data when the class is
 * first loaded. The field initializers run first and supply defaults. The static block then
 * overwrites each field in turn, and TOON_FILE_NAME is taken from the package name.
 */
package com.syvero.content.business.dependencies.bean;

import com.syvero.content.business.app.AppContextUtils;

public class ToonMetaData {
    public static String TNBCLIENTID = "";
    public static String TESTIN_APPKEY = "";
    public static String TESTIN_CHANNEL = "";
    public static String UMENG_APPKEY = "";
    public static String UMENG_CHANNEL;
    public static boolean HTTPS = false;
    public static boolean NETWORK_LOG = true;
    public static boolean DATABASE_ENCRYPT = true;
    public static boolean PM_ASPECT_LOG = false;
    public static String TOON_DOMAIN = "";
    public static String TOON_FILE_NAME = "toon";
    public static int TOON_APP_TYPE = 100;
    public static int FORCE_UPDATE;

    static {
        // All reads share one try block. If one read throws, the fields before it keep their read
        // values and the rest keep their initializer defaults.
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
            // The file name is the last dot-separated segment of the package name; for a package
            // a.b.c this gives c.
            String[] packageNames = AppContextUtils.getAppContext().getPackageName().split("\\.");
            TOON_FILE_NAME = packageNames[packageNames.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
