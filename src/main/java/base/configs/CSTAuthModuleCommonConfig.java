/*
 * Central table of constants for feed and card types, location modes, domains, chooser operations,
 * request codes, intent and map keys, logging codes and several shared string codes. Most are
 * compile-time constants. The two URLs built from CSTAuthModuleToonMetaData.TOON_DOMAIN and the
 * non-final statics are instead read when the class initialises, and any code can reassign the
 * non-final ones at run time. Several values repeat those in CSTAuthModuleCommonAppConfig and
 * CSTAuthModuleCCardConfig.
 */
package base.configs;

import base.common.CSTAuthModuleToonMetaData;

/**
 *常量类
 */
public class CSTAuthModuleCommonConfig {

    /** feedType<br>
     *  feedType=1 为普通名片信息<br>
     *  feedType=2 暂时为公众号
     */
    public static final String TYPE_CARD = "1";
    /**
     * TYPE_FT, TYPE_QZ and TYPE_SERVICE hold the same strings as SERVICE_FT, SERVICE_QZGW and
     * SERVICE further down, so comparing against either set gives the same result.
     */
    public static final String TYPE_COMPANY = "2";
    public static final String TYPE_STAFF = "3";
    public static final String TYPE_FT = "101";
    public static final String TYPE_QZ = "102";
    public static final String TYPE_SERVICE = "103";

    /** 类型个人**/
    public static final String PERSONAL = "1";
    /** 类型企业**/
    public static final String ENTERPRISE = "2";
    /** 类型员工**/
    public static final String EMPLOYEE = "3";

    /** lbsLock nearBy在填写选择时<br>
     * "0"：固定，"1"：实时（默认），2：隐藏
     */
    public static final String LOCATION_REAL = "1";
    public static final String LOCATION_SPEC = "0";
    public static final String LOCATION_HIDE = "2";

    // 进入类型
    public static final int ENTERTYPE_TOONCARD = 1;
    public static final int ENTERTYPE_TOONGROUP = 2;
    public static final int ENTERTYPE_TOONEVENT = 3;
    public static final int ENTERTYPE_TOONORG = 4;
    public static final int ENTERTYPE_TOONSTAFF = 5;
    public static final int ENTERTYPE_TOONUSER = 6;

    /**
     * NULL_DOMAIN_TYPE (-1) marks no domain; the T100, T200 and P100 prefixes below end in a dot,
     * so joining one before a host name needs no extra separator.
     */
    public static final int NULL_DOMAIN_TYPE = -1;
    public static final int T100_DOMAIN_TYPE = 1;
    public static final int T200_DOMAIN_TYPE = 2;
    public static final int WLAN_DOMAIN_TYPE = 3;

    public static final String T100_DOMAIN = "t100.";
    public static final String T200_DOMAIN = "t200.";
    public static final String P100_DOMAIN = "p100.";
    /** WLAN 环境域名(能链接内网) **/
    public static final String WLAN_DOMAIN = "";

    /** 选人操作 **/
    public static final int CHOOSE_PEOPLE_OPERATE = 0;

    /** 建群邀请好友 **/
    public static final int GROUP_INVITE_OPERATE = 1;

    /** 单聊添加朋友 **/
    public static final int SINGLE_CHAT_ADD_FRIENDS = 2;

    /** 普通群聊添加朋友 **/
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 3;

    /** 单聊发送图片 **/
    public static final int SINGLE_CHAT_SEND_IMG = 4;

    /**  联图字段服务地址设置 **/
    public static final String CODE_DEFAULT_URL = "tqrcode.toon.mobi/index.html?";

    /**  临时关注好友 **/
    public static final int TENDS_OPERATE = 8;

    /** 获取共同好友**/
    public static final int GET_COMMON_FRIEND = 9;

    /**
     * This is a result code rather than a request code; 12315 matches none of the request codes in
     * this class, so the two cannot be confused.
     */
    public static final int RESULT_CODE_REFRESH = 12315;

    /** 字体等级**/
    public static final String FONT_LEVEL_KEY = "fontLevel";

    /** 私有化扩展通知列表右上角菜单**/
    public static final String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";

    /** 私有化扩展消息输入功能列表**/
    public static final String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "messageInputFunction";

    /** 平台标记码**/
    public static final String SOURCE = "source";

    /** 被访问的feedId**/
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";

    /** 访问者的feedId**/
    public static final String VISIT_FEED_ID = "visitFeedId";

    /** 搜索页分页常量
     */
    public static final String PAGE_SIZE = "9999";

    /** 返回按钮标题**/
    public static final String BACK_TITLE = "backTitle";

    /** 图片来源请求码
     */
    public static final int REQ_FROM_PHOTO = 1;
    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTOEDIT = 3;

    /**
     * 选择联系人页面返回请求码
     */
    public static final int SELECT_CONTACT = 2006;

    /**
     * 其他人返回请求码
     */
    public static final int OTHER_SERVICE_PEOPLE = 2005;

    /**
     * 业务分类页面返回请求码
     */
    public static final int CHOOSE_SERVICE_CLASSIFICATION = 2004;

    /**
     * offercontact页面返回请求码
     */
    public static final int OFFER_CONTACT = 2003;

    /**
     * 新建名片页面返回请求码
     */
    public static final int CREATE_CARD = 2002;

    /**
     * The codes 1200, 1201 and 1500 sit apart from the 2000–2013 block, where every value is used
     * exactly once in this class, so a new code needs 2014 or higher to avoid a clash.
     */
    public static final int CREATE_CARD_FOR_RESULT_MAP = 1500;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;

    /**
     * 选择名片页面返回请求码
     */
    public static final int CHOOSE_CARD = 2001;

    /**
     * 选择名片请求码
     */
    public static final int CHOOSE_CARD_REQUEST = 2013;

    /**
     * 新建名片请求码
     */
    public static final int CREATE_NEW_CARD = 2010;

    public static final int SERVICE_GET_RECOMMEND_SERVICE_LIST = 2011;

    public static final int SELECT_COLLEAGUE = 2012;

    public static final int CREATE_GROUP = 2000;

    /**
     * The value 7 lies outside the 2000 block and next to the operation codes 0–4, 8 and 9 above,
     * among which 7 is otherwise unused.
     */
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 7;

    public static final int LOCATION_POLICY = 2007;

    public static final int ADD_SERVICEITEM_PERSONAL = 2008;

    public static final int ADD_SERVICEITEM_COMPANY = 2009;

    /** 文件三级目录**/
    public static final String RESOLVE = "resolve";
    public static final String FEED = "feed";
    /**
     * A fixed latitude and longitude pair in decimal degrees, kept as the default position.
     */
    public static final double DEFAULT_LOCATION_LATITUDE = 39.996598;
    public static final double DEFAULT_LOCATION_LONGITUDE = 116.457803;

    public static final String FEED_ID = "feedId";
    public static final String TITLE = "title";
    public static final String CARD_TYPE = "cardType";
    /**
     * The CARD_TYPE codes use "0" for person, "1" for staff and "2" for org, unlike
     * PERSONAL/ENTERPRISE/EMPLOYEE and TYPE_CARD/TYPE_COMPANY/TYPE_STAFF ("1", "2", "3"). Because
     * "1" means staff here but personal there, values from one set must not be checked against the
     * other.
     */
    public static final String CARD_TYPE_ORG = "2";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_PERSON = "0";
    /**
     * The log data-version and operation-type codes are strings, and the operation types skip "3"
     * and "4".
     */
    public static final String TOONLOG_DATAVERSION = "4";
    public static final String TOONLOG_SINGLE_DATAVERSION = "6";
    public static final String TOONLOG_OPERATIONTYPE_START = "1";
    public static final String TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String TOONLOG_OPERATIONTYPE_LOGIN = "5";
    public static final String TOONLOG_OPERATIONTYPE_KILL = "6";

    /**
     * NAME, APP_NAME and the later non-final static Strings (ENTER_TYPE, THEME_STATUS, ASPECT,
     * IS_REFRESH, CONTACT_FEED) can be reassigned at run time, and every class reading them then
     * sees the new value.
     */
    public static String NAME = "通toon";
    public static String APP_NAME = "通toon";
    public static final String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";
    /**
     * TOON_DOMAIN is a non-final static, so this is read once when the class initialises; later
     * changes to TOON_DOMAIN do not update it. With the default value the host is
     * t200appdown.syvero.com.
     */
    public static final String PRE_QRCODE_CHATGROUP_MSG = "http://" + CSTAuthModuleToonMetaData.TOON_DOMAIN + "appdown.syvero.com/joinGroup?";
    public static final String SCAN_RESULT = "scanResult";
    public static final String RESULT_TYPE = "resultType";
    public static final String DATA = "data";

    public static String ENTER_TYPE = "enterType";

    /**
     * COMMITTEE, PARENT, GROUPCHAT, TOONGROUP, NEIGHBOR, COMMUNITY, SCHOOL and REGION share one
     * string code space ("5" and "9" to "15") with no duplicates, so a new entry must avoid these
     * values.
     */
    public static final String COMMITTEE = "13";
    public static final String PARENT = "14";

    // 其他模块常量
    /**群聊**/
    public static final String GROUPCHAT = "15";
    public static final String TOONGROUP = "5";

    /** 居住地**/
    public static final String NEIGHBOR = "12";
    /** 住址**/
    public static final String COMMUNITY = "9";
    /** 院校**/
    public static final String SCHOOL = "11";
    /** 区域**/
    public static final String REGION = "10";

    public static String THEME_STATUS = "theme_status";
    public static String ASPECT = "aspect";
    /**
     * Built the same way as PRE_QRCODE_CHATGROUP_MSG: the TOON_DOMAIN prefix in force at class
     * initialisation is joined, with no separator, in front of the same host and path as
     * CODE_DEFAULT_URL.
     */
    public static final String GENERATE_CODE_URL = "http://" + CSTAuthModuleToonMetaData.TOON_DOMAIN + "tqrcode.toon.mobi/index.html?";
    public static String IS_REFRESH = "is_refresh";

    public static final String SERVICE = "103";
    public static final String SERVICE_QZGW = "102";
    public static final String SERVICE_FT = "101";
    public static String CONTACT_FEED = "contact_feed";

    /** 跳转到地址区域选择的key**/
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static final int USE_SCOPE_CARD_AND_GROUP = -3;
    /** 可见部分好友**/
    public static final int CARD_FRIEND_PART_VISIBLE = 6;

    public static final int IDENTITY_STRANGER = 1;
    public static final int IDENTITY_FRIEND = 2;
    public static final int IDENTITY_MANAGE = 3;
    public static final int IDENTITY_EMPLOYEE = 4;
    public static final int IDENTITY_LIST = 5;

    /** 名片使用状态**/
    public static final String CARD_USE_STATUS_DISABLE = "0";
    public static final String CARD_USE_STATUS_ENABLE = "1";
    public static final String CARD_USE_STATUS_TRANSFER = "2";
    public static final String CARD_USE_STATUS_AUTHOR = "3";

    /**
     * These equal CSTAuthModuleCommonAppConfig's VISIT_TYPE constants; CSTAuthModuleOpenAppInfo
     * defaults visitType to the web value, 1.
     */
    public static final int VISIT_TYPE_NATIVE = 0; // 打开应用类型：原生
    public static final int VISIT_TYPE_WEB = 1; // 打开应用类型：web

    /**
     * 工作台业务入参约定
     */
    public static final int TOON_MAIN_NOTIFICATION = 0;
    public static final int TOON_MAIN_CONTACTS = 1;
    public static final int TOON_MAIN_APP = 2;
    public static final int TOON_MAIN_CARD = 3;
    public static final int TOON_MAIN_MY = 4;

    /** 注册应用类型<br>
     1：默认注册<br>
     2：订阅注册*/

    public static final int REGISTER_TYPE_ALL = -1;
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;
}
