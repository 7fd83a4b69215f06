/*
 * Holds app-wide constants: intent extra keys, request and result codes, operation codes, type and
 * status codes, domain prefixes, and two URLs built from an external domain value. Most fields are
 * final, but a few keys and names are plain static fields that any code can reassign at runtime.
 * Several groups reuse the same numbers or strings under different names, so compare a value only
 * against constants from the same group.
 */
package base.configs;

import base.common.CSTAuthModuleToonMetaData;

public class CommonConfig {
    public static String ASPECT = "aspect";
    public static String NAME = "通toon";
    public static String APP_NAME = "通toon";
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    public static final String EMPLOYEE = "3";//员工群名片
    /**
     * These hex operation codes share one space with SINGLE_CHAT_SEND_IMG (0x004); the values in
     * use are 0, 1, 2, 3, 4, 7, 8 and 9, so a new code must avoid them.
     */
    public static final int GET_COMMON_FRIEND = 0x009;
    public static final int CHOOSE_PEOPLE_OPERATE = 0x000;
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 0x007;
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 0x003; //创建普通群
    public static final int SINGLE_CHAT_ADD_FRIENDS = 0x002;//发起此方式聊天
    public static final int GROUP_INVITE_OPERATE = 0x001;
    public static final int TENDS_OPERATE = 0x008;
    public static final String SOURCE = "source";
    public static String CONTACT_FEED = "contact_feed";//通讯录数据
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";
    public static final String VISIT_FEED_ID = "visitFeedId";
    public static final String FEED_ID = "feedId";
    public static final String RESULT_TYPE = "resultType";
    public static final String SCAN_RESULT = "scanResult";
    public static final String TITLE = "title";
    public static final String DATA = "data";
    public static final String BACK_TITLE = "backTitle";
    public static final String RESOLVE = "resolve";
    public static String ENTER_TYPE = "enterType";
    public static String THEME_STATUS = "theme_status";
    public static String IS_REFRESH = "is_refresh";

    //名片中心、公众号、活动、企业圈
    public static final int ENTERTYPE_TOONCARD = 1;
    public static final int ENTERTYPE_TOONGROUP = 2;
    public static final int ENTERTYPE_TOONEVENT = 3;
    public static final int ENTERTYPE_TOONORG = 4;
    //用户,员工
    public static final int ENTERTYPE_TOONSTAFF = 5;
    public static final int ENTERTYPE_TOONUSER = 6;
    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTOEDIT = 3;
    /**
     * These are five consecutive values from 0 to 4; USE_SCOPE_CARD_AND_GROUP sits outside that
     * range at -3.
     */
    public static final int TOON_MAIN_NOTIFICATION = 0;
    public static final int TOON_MAIN_CONTACTS = 1;
    public static final int TOON_MAIN_APP = 2;
    public static final int TOON_MAIN_CARD = 3;
    public static final int TOON_MAIN_MY = 4;
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;

    //类型

    public static final String PERSONAL = "1";
    public static final String ENTERPRISE = "2";

    public static final String SERVICE = "103";


    /**
     * Each prefix ends in a dot, so it forms a subdomain label when placed before a host name; the
     * *_DOMAIN_TYPE ints below pair with them, with -1 for none.
     */
    public static final String T100_DOMAIN = "t100.";
    public static final String T200_DOMAIN = "t200.";
    public static final String P100_DOMAIN = "p100.";

    public static final int WLAN_DOMAIN_TYPE = 3;
    public static final int T100_DOMAIN_TYPE = 1;
    public static final int T200_DOMAIN_TYPE = 2;
    public static final int NULL_DOMAIN_TYPE = -1;

    public static final String WLAN_DOMAIN = "";
    /**
     * Request codes 1, 2 and 3 separate photo, camera and photo-edit results, and 1200, 1201 and
     * 1500 serve card creation. RESULT_CODE_REFRESH is a result code, not a request code.
     */
    public static final int REQ_FROM_PHOTO = 1;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;
    public static final int CREATE_CARD_FOR_RESULT_MAP = 1500;
    public static final int RESULT_CODE_REFRESH = 12315;

    /**
     * Request codes 2001 to 2013 are consecutive and distinct, so each can be matched uniquely
     * when a result returns; new codes should stay clear of every range used in this class.
     */
    public static final int CHOOSE_CARD = 2001;
    public static final int CREATE_CARD = 2002;
    public static final int OFFER_CONTACT = 2003;
    public static final int CHOOSE_SERVICE_CLASSIFICATION = 2004;
    public static final int OTHER_SERVICE_PEOPLE = 2005;
    public static final int SELECT_CONTACT = 2006;
    public static final int LOCATION_POLICY = 2007;
    public static final int ADD_SERVICEITEM_PERSONAL = 2008;
    public static final int ADD_SERVICEITEM_COMPANY = 2009;
    public static final int CREATE_NEW_CARD = 2010;
    public static final int SERVICE_GET_RECOMMEND_SERVICE_LIST = 2011;
    public static final int SELECT_COLLEAGUE = 2012;
    public static final int CHOOSE_CARD_REQUEST = 2013;
    public static final String FEED = "feed";

    /**
     * These form one longitude and latitude pair in decimal degrees; keep the two together, since
     * neither means anything alone.
     */
    public static final double DEFAULT_LOCATION_LONGITUDE = 116.457803;
    public static final double DEFAULT_LOCATION_LATITUDE = 39.996598;

    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    public static final int IDENTITY_STRANGER = 1;//陌生人
    public static final int IDENTITY_FRIEND = 2;//好友
    public static final int IDENTITY_MANAGE = 3;//马甲
    public static final int IDENTITY_EMPLOYEE = 4;//员工
    public static final int IDENTITY_LIST = 5;//各种列表

    //位置相关 ：真实位置 ，指定区域   隐身（显示最近一次更新）
    public static final String LOCATION_REAL = "1";//真实位置
    public static final String LOCATION_SPEC = "0";//指定区域
    public static final String LOCATION_HIDE = "2";//隐身（显示最近一次更新）
    public static final String TOONLOG_DATAVERSION = "4";
    public static final String TOONLOG_SINGLE_DATAVERSION = "6";
    public static final String TOONLOG_OPERATIONTYPE_START = "1";
    public static final String TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String TOONLOG_OPERATIONTYPE_LOGIN = "5";
    public static final String TOONLOG_OPERATIONTYPE_KILL = "6";


    public static final int SINGLE_CHAT_SEND_IMG = 0x004;


    public static final String CODE_DEFAULT_URL = "tqrcode.toon.mobi/index.html?";//二维码生成的地址
    /**
     * Assembled once, at class initialization, from the scheme,
     * CSTAuthModuleToonMetaData.TOON_DOMAIN and CODE_DEFAULT_URL; the path ends in '?', so query
     * parameters can be appended directly.
     */
    public static final String GENERATE_CODE_URL = "http://" + CSTAuthModuleToonMetaData.TOON_DOMAIN + CODE_DEFAULT_URL;
    //生成 扫码加群 二维码
    public static final String PRE_QRCODE_CHATGROUP_MSG = "http://" + CSTAuthModuleToonMetaData.TOON_DOMAIN + "appdown.syvero.com/joinGroup?";

    /**
     * Type codes as strings: 101, 102 and 103 here, plus 5 and 9 to 15, with no repeats in this
     * block; 101 and 102 equal TYPE_FT and TYPE_QZ.
     */
    public static final String SERVICE_FT = "101";
    public  static  final String SERVICE_QZGW = "102";
    public  static  final String TOONGROUP = "5";
    public  static  final String NEIGHBOR = "12";
    public  static  final String SCHOOL = "11";
    public  static  final String REGION = "10";
    public  static  final String COMMITTEE = "13";
    public  static  final String CARD_TYPE = "cardType";
    public  static  final String COMMUNITY = "9";
    public  static  final String PARENT = "14";
    public  static  final String GROUPCHAT = "15";
    public static final  String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";
    /**
     * This card-type scheme differs from the one below: here staff is "1", while TYPE_CARD is "1"
     * and TYPE_STAFF is "3", so the meaning of "1" depends on which set it is compared with.
     */
    public static  final  String CARD_TYPE_STAFF = "1";
    public static  final  String CARD_TYPE_PERSON = "0";
    public static  final  String CARD_TYPE_ORG = "2";
    //功能
    public static final String TYPE_CARD = "1";
    public static final String TYPE_COMPANY = "2";
    public static final String TYPE_STAFF = "3";
    public static final String TYPE_SERVICE = "103";
    public static final String TYPE_FT = "101";
    public static final String TYPE_QZ = "102";


    public static final String PAGE_SIZE = "9999";
    public static final String CARD_USE_STATUS_AUTHOR = "3";//名片使用权限
    public static final String CARD_USE_STATUS_DISABLE = "0";//名片使用权限
    public static final String CARD_USE_STATUS_ENABLE = "1";//名片使用权限
    public static final String CARD_USE_STATUS_TRANSFER = "2";//名片使用权限

    public static final String FONT_LEVEL_KEY = "fontLevel";//字体大小
    public static final String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";//内容模块右侧菜单

    public static final int CARD_FRIEND_PART_VISIBLE = 6;

    public static final String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "messageInputFunction";//输入模块功能
}
