/*
 * Loads app manifest metadata into mutable static fields once, when the class first initializes.
 * It also derives TOON_FILE_NAME from the last segment of the package name. Any field left
 * unassigned keeps the initial value declared here.
 */
package com.syvero.toonlib.business.homepageround.configs;

import com.syvero.toonlib.business.homepageround.util.AppContextUtils;

public class ToonMetaData {
    public static String TNBCLIENTID = "";
    public static  String TESTIN_APPKEY ="";
    public static  String TESTIN_CHANNEL ="";
    public static  String UMENG_APPKEY ="";
    public static int FORCE_UPDATE;
    public static boolean HTTPS = false;
    public static boolean NETWORK_LOG = true;
    public static  boolean DATABASE_ENCRYPT = true;
    public static  boolean PM_ASPECT_LOG = false;
    public static String ENV ="";
    public static  String UMENG_CHANNEL;

    public static int TOON_APP_TYPE=100;
    public static String TOON_FILE_NAME="toon";

    static {
        // A single try block covers every read, so an exception stops the rest. Fields before the
        // failing call are set, and later ones keep their initial values.
        try {
            TNBCLIENTID = AppContextUtils.getStringMetaData("TNBCLIENTID");
            TESTIN_APPKEY = AppContextUtils.getStringMetaData("TESTIN_APPKEY");
            TESTIN_CHANNEL = AppContextUtils.getStringMetaData("TESTIN_CHANNEL");
            FORCE_UPDATE= AppContextUtils.getIntMetaData("forceupdate");
            UMENG_APPKEY= AppContextUtils.getStringMetaData("UMENG_APPKEY");
            UMENG_CHANNEL= AppContextUtils.getStringMetaData("UMENG_CHANNEL");
            ENV= AppContextUtils.getStringMetaData("env");
            HTTPS= AppContextUtils.getBooleanMetaData("HTTPS");
            NETWORK_LOG= AppContextUtils.getBooleanMetaData("NETWORK_LOG");
            DATABASE_ENCRYPT= AppContextUtils.getBooleanMetaData("DATABASE_ENCRYPT");
            PM_ASPECT_LOG= AppContextUtils.getBooleanMetaData("PM_ASPECT_LOG");
            TOON_APP_TYPE=AppContextUtils.getIntMetaData("toon_app_type",100);
            String pkgname = AppContextUtils.getAppContext().getPackageName();
            // split takes a regex, so the dot is escaped; for a package named a.b.app, the file
            // name becomes "app".
            String[] pkgnames=pkgname.split("\\.");
            TOON_FILE_NAME=pkgnames[pkgnames.length-1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static final String PROD = "prod";
    public static final String UCLOUD = "ucloud";
}
