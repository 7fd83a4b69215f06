/*
 * Copies the app's manifest metadata into public static fields when the class is first
 * initialized. The field initializers run before the static block, so their values remain whenever
 * a read is skipped. All reads share one try block, so an exception at one key skips every later
 * key, including the file name derived from the package. Other code, such as the homepage domain
 * resolution, reads these fields directly.
 */
package com.syvero.customhomepage.configs;

import com.syvero.toongine.common.utils.AppContextUtils;

public class ToonMetaData {

    public static String HOMEPAGE_DOMAIN = "";
    public static String TNBCLIENTID = "";
    public static String TESTIN_APPKEY = "";
    public static String TESTIN_CHANNEL = "";
    /**
     * Has no initializer, so it stays 0 if the reads are skipped; UMENG_CHANNEL likewise stays
     * null.
     */
    public static int FORCE_UPDATE;
    public static String UMENG_APPKEY = "";
    public static String UMENG_CHANNEL;
    public static final String UCLOUD = "ucloud";
    public static final String PROD = "prod";
    public static boolean HTTPS = false;
    public static boolean NETWORK_LOG = true;
    public static boolean DATABASE_ENCRYPT = true;
    public static String ENV = "";
    public static boolean PM_ASPECT_LOG = false;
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
            ENV = AppContextUtils.getStringMetaData("env");
            HOMEPAGE_DOMAIN = AppContextUtils.getStringMetaData("homepage_domain");
            HTTPS = AppContextUtils.getBooleanMetaData("HTTPS");
            NETWORK_LOG = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
            DATABASE_ENCRYPT = AppContextUtils.getBooleanMetaData("DATABASE_ENCRYPT");
            PM_ASPECT_LOG = AppContextUtils.getBooleanMetaData("PM_ASPECT_LOG");
            // The second argument, 100, matches the field's initial value.
            TOON_APP_TYPE = AppContextUtils.getIntMetaData("toon_app_type", 100);
            // Example: the package "a.b.app" splits on literal dots into three parts, and
            // TOON_FILE_NAME becomes "app". A name without dots yields the whole name.
            String[] packageParts = AppContextUtils.getAppContext().getPackageName().split("\\.");
            TOON_FILE_NAME = packageParts[packageParts.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
