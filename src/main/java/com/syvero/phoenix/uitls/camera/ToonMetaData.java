/*
 * Holds app-wide settings as public static mutable fields: client and analytics keys and channels,
 * HTTPS, logging and database-encryption switches, a domain, update and app-type numbers, and a
 * storage folder name. Any code can reassign them at run time.
 */
package com.syvero.phoenix.uitls.camera;

public class ToonMetaData {

    public static String TNBCLIENTID="";
    public static String TESTIN_APPKEY="";
    public static String TESTIN_CHANNEL="";
    public static String UMENG_APPKEY="";
    public static String UMENG_CHANNEL;

    public static boolean  HTTPS=false;
    public static boolean  NETWORK_LOG=true;
    public static boolean  DATABASE_ENCRYPT=true;

    public static boolean  PM_ASPECT_LOG=false;
    public static String  TOON_DOMAIN="";
    public static int     FORCE_UPDATE;
    public static int TOON_APP_TYPE = 100;
    public static String TOON_FILE_NAME = "phoenixToon"; // 存放路径
}
