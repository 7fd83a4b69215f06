/*
 * Collects shared constants: keys for passing values between pages, request and result codes, and
 * codes for entry types, card categories, domains, log operations, locations and main tabs.
 * Nothing here holds logic. Each group is compared by value, so two names sharing a value are
 * interchangeable wherever that value is checked.
 */
package com.syvero.toongine.common;

public class CommonConfig {

    /**
     * NAME through CONTACT_FEED are not final, so any code can reassign them at runtime. They are
     * not compile-time constants either, so they cannot serve as switch case labels.
     */
    public static String NAME = "toon";

    public static String APP_NAME = "toon通";

    public static String ENTER_TYPE = "enterType";
    public static String THEME_STATUS = "theme_status";
    public static String ASPECT = "aspect";
    public static String IS_REFRESH = "is_refresh";
    public static String CONTACT_FEED = "contact_feed";

    public static final int RESULT_CODE_REFRESH = 12315;// 通知二级列表和好友备注页面刷新的resultCode

    /**
     * With REQ_FROM_PHOTO (1) and REQ_FROM_PHOTOEDIT (3), these image request codes differ from
     * 1200, 1201 and 1500, so each request can be told apart by its code.
     */
    public static final int REQ_FROM_CAMERA = 0x2;
    public static final int REQ_FROM_PHOTO = 0x1;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;// 创建卡片跳转到裁剪图片编辑页面
    public static final int CREATE_CARD_FOR_RESULT_MAP = 1500;// 创建卡片跳转到地图定位页面
    public static final int REQ_FROM_PHOTOEDIT = 0x3;//从系统相册选择图片
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;// 创建卡片跳转到裁剪图片编辑页面

    //入口类型 enterType 值
    public static final int ENTERTYPE_TOONCARD = 1;
    /**
     * The enterType codes are ints from 1 to 6 without gaps. ENTER_TYPE above is the matching
     * string key.
     */
    public static final int ENTERTYPE_TOONGROUP = 2;
    public static final int ENTERTYPE_TOONEVENT = 3;// 活动二维码扫描
    public static final int ENTERTYPE_TOONORG = 4;
    public static final int ENTERTYPE_TOONSTAFF = 5;
    public static final int ENTERTYPE_TOONUSER = 6;

    // 扫码结果的映射
    public static final String SCAN_RESULT = "scanResult";

    //app启动方式
    public static final String SOURCE = "source";

    // 用于页面之间跳转参数传递,P100动态
    public static final String FEED = "feed";
    // 用于页面之间跳转参数传递,P100卡片,主页下面页面 增加feedId ("BE_VISIT_FEED_ID")
    public static final String FEED_ID = "feedId";
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";
    public static final String VISIT_FEED_ID = "visitFeedId";
    public static final String DATA = "data";// 二级列表数据
    public static final String RESOLVE = "resolve";// 插件跳转url协定
    public static final String TITLE = "title";// webview接tqrcode时使用，表示webview打开生成网页的title
    /**
     * 左上角按钮的title（在以下页面打开新webview时跳转显示）——比如从“我的”跳转到“支付设置”——设置指引（选项设置刷新）
     * 从在线活动跳转到活动二维码——我的二维码、活动二维码、扫一扫
     * 从设置中的经典皮肤跳转到我的皮肤
     * value:传入activity的名字
     */
    public static final String BACK_TITLE = "backTitle";
    public static final String FONT_LEVEL_KEY = "fontLevel";

    public static final String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";// 公告列表右上角菜单可插拔入口
    public static final String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "messageInputFunction";// 群聊聊天单聊入口

    //p100文件传输友盟渠道号
    public static final String TYPE_FT = "101";
    // 结构化卡片文件传输
    public static final String TYPE_STAFF = "3";


    // 传递的参数key
    public static final String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";
    /**
     * 9 does not clash with the operation codes below, which take 0 to 4, 7 and 8.
     */
    public static final int GET_COMMON_FRIEND = 9;

    // 默认经纬度
    public static final double DEFAULT_LOCATION_LATITUDE = 39.996598;
    /**
     * Latitude and longitude in decimal degrees; the two form one default point and should change
     * together.
     */
    public static final double DEFAULT_LOCATION_LONGITUDE = 116.457803;

    // 选择联系人的操作
    public static final int CHOOSE_PEOPLE_OPERATE = 0;
    // 群邀请好友
    public static final int GROUP_INVITE_OPERATE = 1;
    // 单聊加好友
    public static final int SINGLE_CHAT_ADD_FRIENDS = 2;
    // 普通群聊加好友
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 3;
    // 单聊发送图片
    public static final int SINGLE_CHAT_SEND_IMG = 4;
    // 创建群聊选择群成员
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 7;
    // 发布活动选择参与人
    public static final int TENDS_OPERATE = 8;

    //LOG LEVEL
    public static final String TOONLOG_DATAVERSION = "4";
    /**
     * The log codes are strings, so they compare with equals. The operation types here take 1, 2,
     * 5 and 6.
     */
    public static final String TOONLOG_SINGLE_DATAVERSION = "6";
    public static final String TOONLOG_OPERATIONTYPE_START = "1";
    public static final String TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String TOONLOG_OPERATIONTYPE_LOGIN = "5";
    public static final String TOONLOG_OPERATIONTYPE_KILL = "6";

    /**
     * -1 marks no domain. 1 to 3 match the T100, T200 and WLAN prefixes below, in that order.
     */
    public static final int NULL_DOMAIN_TYPE = -1;
    public static final int T100_DOMAIN_TYPE = 1;
    public static final int T200_DOMAIN_TYPE = 2;
    public static final int WLAN_DOMAIN_TYPE = 3;
    /**
     * This set numbers person, staff and org as "0", "1" and "2". The category set under CARD_TYPE
     * uses "1" for personal and "3" for employee, so a value means something only within its own
     * set.
     */
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_ORG = "2";

    public static final String T100_DOMAIN = "t100.";
    public static final String T200_DOMAIN = "t200.";
    public static final String P100_DOMAIN = "p100.";
    public static final String WLAN_DOMAIN = "";
    /**
     * Ends with "?" so query parameters can follow directly.
     */
    public static final String CODE_DEFAULT_URL = "qrcode.example/index.html?";
    /**
     * 个人空间类型，含义如下
     * 0：从卡片进入到人脉，
     * 1:从联系人接口进入到人脉
     */
    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    // 定位相关
    // 0:已定制城市位置或广播，1：此刻所在位置或广播，2：不共享
    public static final String LOCATION_SPEC = "0";
    public static final String LOCATION_REAL = "1";
    public static final String LOCATION_HIDE = "2";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    // 类别相关
    public static final String CARD_TYPE = "cardType";
    /**
     * Category codes are strings and not listed in numeric order: PARENT is "14" yet sits before
     * COMMUNITY "9". Values such as 4, 6, 7 and 8 have no name here.
     */
    public static final String PERSONAL = "1";
    public static final String ENTERPRISE = "2";
    public static final String EMPLOYEE = "3";
    public static final String TOONGROUP = "5";
    public static final String PARENT = "14";
    public static final String COMMUNITY = "9";
    public static final String REGION = "10";
    public static final String SCHOOL = "11";
    public static final String NEIGHBOR = "12";
    public static final String COMMITTEE = "13";
    public static final String GROUPCHAT = "15";

    public static final String PAGE_SIZE = "9999";
    //选择/创建卡片接口
    public static final int CHOOSE_CARD_REQUEST = 2013;
    /**
     * The request codes in the 2000s run CREATE_GROUP 2000 and CHOOSE_CARD 2001. The hex values
     * 0X07D2 to 0X07D6 are 2002 to 2006, followed by 2007 to 2013. Each value appears once in this
     * file.
     */
    public static final int SERVICE_GET_RECOMMEND_SERVICE_LIST = 2011;

    public static final int SELECT_COLLEAGUE = 2012;

    //运管各domian配置
    public static final String CARD_USE_STATUS_ENABLE = "1";// 可用
    public static final String CARD_USE_STATUS_DISABLE = "0";// 不可用
    public static final String CARD_USE_STATUS_TRANSFER = "2";// 在途
    public static final String CARD_USE_STATUS_AUTHOR = "3";// 授权

    // 结构化卡片互动
    public static final int CARD_FRIEND_PART_VISIBLE = 6;

    //卡片列表
    public static final int CHOOSE_CARD = 2001;
    //新建卡片
    public static final int CREATE_CARD = 0X07D2;
    //选择提供联系人
    public static final int OFFER_CONTACT = 0X07D3;
    //我的服务列表/新增单人服务列表
    public static final int CHOOSE_SERVICE_CLASSIFICATION = 0X07D4;
    //选择其他服务人
    public static final int OTHER_SERVICE_PEOPLE = 0X07D5;
    //选择人接口(新接口)
    public static final int SELECT_CONTACT = 0X07D6;
    //卡片定位操作 2007
    public static final int LOCATION_POLICY = 2007;

    //运管相关
    public static final String TYPE_CARD = "1";
    public static final String TYPE_COMPANY = "2";
    /**
     * The type and service codes overlap: TYPE_QZ and SERVICE_QZGW are both "102", TYPE_SERVICE
     * and SERVICE both "103", and SERVICE_FT shares "101" with TYPE_FT. Comparing values cannot
     * tell these pairs apart.
     */
    public static final String TYPE_QZ = "102";
    public static final String TYPE_SERVICE = "103";
    public static final String SERVICE = "103";
    public static final String SERVICE_FT = "101";
    public static final String SERVICE_QZGW = "102";
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;

    public static final int CREATE_GROUP = 2000;
    //新增人服务卡片
    public static final int ADD_SERVICEITEM_PERSONAL = 2008;
    //新增企服务卡片
    public static final int ADD_SERVICEITEM_COMPANY = 2009;
    //新建卡片
    public static final int CREATE_NEW_CARD = 2010;

    // 注册类型
    public static final int REGISTER_TYPE_ALL = -1;
    /**
     * The specific registration types take 1 to 3, and REGISTER_TYPE_ALL uses -1, so it cannot
     * collide with them.
     */
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;

    // 主页面tab位置
    public static final int TOON_MAIN_NOTIFICATION = 0;
    /**
     * Tab positions are zero-based and run 0 to 4 in the order listed, so reordering the tabs
     * means renumbering these.
     */
    public static final int TOON_MAIN_CONTACTS = 1;
    public static final int TOON_MAIN_APP = 2;
    public static final int TOON_MAIN_CARD = 3;
    public static final int TOON_MAIN_MY = 4;

    /**
     * 会话列表 右上角扩展按钮列表 的用户身份
     */
    public static final int IDENTITY_STRANGER = 1;
    public static final int IDENTITY_FRIEND = 2;
    public static final int IDENTITY_MANAGE = 3;
    public static final int IDENTITY_EMPLOYEE = 4;
    public static final int IDENTITY_LIST = 5;

    public static final String RESULT_TYPE = "resultType";
}
