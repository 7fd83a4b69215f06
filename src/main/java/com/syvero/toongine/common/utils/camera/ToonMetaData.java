/*
 * Process-wide settings kept as public static fields: client and statistics keys and channels,
 * HTTPS, network-log, database-encryption and aspect-log flags, a domain, two numeric values and a
 * file name. None is final, so any code may overwrite them at runtime and every reader sees the
 * new value.
 */
package com.syvero.toongine.common.utils.camera;

public class ToonMetaData {
    //客户端类型
    public static String TNBCLIENTID = "";

    //隐私盾统计 key
    public static String TESTIN_APPKEY="";

    //隐私盾 channel
    public static String TESTIN_CHANNEL = "";

    //友盟统计key
    public static String UMENG_APPKEY = "";

    //合作平台
    public static String UMENG_CHANNEL;

    //是否启动 Https
    public static boolean HTTPS = false;

    //打印网络请求数据
    public static boolean NETWORK_LOG = true;

    //是否加密数据库
    public static boolean DATABASE_ENCRYPT = true;

    //是否打印切面日志
    public static boolean PM_ASPECT_LOG = false;

    //TOON域名
    public static String TOON_DOMAIN = "";
    public static int FORCE_UPDATE = 0;

    public static int TOON_APP_TYPE = 100;

    public static String TOON_FILE_NAME = "phoenixToon";

}
