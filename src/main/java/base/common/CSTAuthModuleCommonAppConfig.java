/*
 * Integer and string codes for how an app is registered, opened, linked and published.
 */
package base.common;

/**
 *应用相关的常量
 */
public class CSTAuthModuleCommonAppConfig {

    /**应用注册类型
     */
    public static final int REGISTER_TYPE_ALL = -1;

    public static final int REGISTER_TYPE_APP = 1;

    public static final int REGISTER_TYPE_LINK = 2;

    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;
    /**
     * Has no matching constant in CSTAuthModuleCommonConfig's REGISTER_TYPE set, whose four other
     * values equal the ones above.
     */
    public static final int REGISTER_TYPE_URL = 4;

    /**应用打开类型
     */
    public static final int VISIT_TYPE_NATIVE = 0;

    public static final int VISIT_TYPE_WEB = 1;

    /**订阅feed类型
     */
    public static final String LINK_TYPE_FEED = "1";// 应用类型

    /**订阅非应用类型
     */
    public static final String LINK_TYPE_OTHER = "0";// 非应用类型

    /**应用的group订阅
     */
    public static final int APP_PUB_STATUS_UNCONCERN = -1; // 应用尚未关注

    public static final int APP_PUB_STATUS_SELF = 0; // 应用仅自己可见

    public static final int APP_PUB_STATUS_ALL = 1; // 应用所有人可见

    public static final int APP_PUB_STATUS_FRIEND = 2; // 应用好友可见

}
