package base.common;

/**
 *
 * 环境配置
 */
public class CSTAuthModuleToonMetaData {

    /**
     * 更新标志
     */
    public static int FORCE_UPDATE;

    /**
     * TNB 客户端 ID
     */
    public static String TNBCLIENTID = "";

    /**
     * crash
     */
    public static String TESTIN_APPKEY = "";
    /**
     * Both channel values start as empty strings, while UMENG_CHANNEL starts as null; callers must
     * handle both cases.
     */
    public static String TESTIN_CHANNEL = "";

    /**
     * 友盟统计的 AppKey
     */
    public static String UMENG_APPKEY = "";

    /**
     * 友盟统计的 分发渠道
     */
    public static String UMENG_CHANNEL;

    /**
     * 是否启用 HTTPS 协议访问 Server
     */
    public static boolean HTTPS = false;

    /**
     * 是否记录网络日志
     */
    public static boolean NETWORK_LOG = true;

    /**
     * 数据库是否加密
     */
    public static boolean DATABASE_ENCRYPT = true;

    /**
     * PM日志是否开启
     */
    public static boolean PM_ASPECT_LOG = false;

    /**
     * 域名前缀
     */
    public static String TOON_DOMAIN = "t200";

    /**
     * 二维码结果对应的appType
     */
    public static int TOON_APP_TYPE = 100;

    /**
     * APP对应文件名称
     */
    public static String TOON_FILE_NAME = "toon";
}
