/*
 * Holds shared constants: bundle keys, card and feed type codes, log operation codes, tab indexes,
 * activity request codes, network domain prefixes and URL prefixes. Most are final. NAME,
 * APP_NAME, ENTER_TYPE, THEME_STATUS, ASPECT, IS_REFRESH and CONTACT_FEED are plain static fields,
 * so a reassignment changes the value for every later reader. Several constants share a value, so
 * a value alone does not always show which constant produced it.
 */
package com.syvero.content.business.util;

import com.syvero.content.business.dependencies.bean.ToonMetaData;

public class CommonConfig {

    /**
     * Key strings: changing a value breaks any data stored or passed under the old string.
     */
    public static final String   FONT_LEVEL_KEY             = "fontLevel";
    public static final String   RESULT_TYPE                = "resultType";
    public static final String   SCAN_RESULT                = "scanResult";
    public static final String   RESOLVE                    = "resolve";
    public static final String   BE_VISIT_FEED_ID           = "beVisitFeedId";
    /**
     * Type codes are kept as strings, so they must be compared with equals, not ==. SERVICE has
     * the same value as TYPE_SERVICE below.
     */
    public static final String   PERSONAL                   = "1";
    public static final String   ENTERPRISE                 = "2";
    public static final String   EMPLOYEE                   = "3";
    public static final String   TOONGROUP                  = "5";
    public static final String   SERVICE                    = "103";
    public static final String   REGION                     = "10";
    public static final String   NEIGHBOR                   = "12";
    public static final String   SCHOOL                     = "11";
    public static final String   COMMUNITY                  = "9";
    public static final String   COMMITTEE                  = "13";
    public static final String   PARENT                     = "14";

    /**
     * Operation and data-version codes are also strings. Operation values 3 and 4 are not assigned
     * among them.
     */
    public static final String   TOONLOG_OPERATIONTYPE_START = "1";
    public static final String   TOONLOG_OPERATIONTYPE_EXIT = "2";
    public static final String   TOONLOG_OPERATIONTYPE_LOGIN = "5";
    public static final String   TOONLOG_OPERATIONTYPE_KILL = "6";
    public static final String   TOONLOG_DATAVERSION = "4";
    public static final String   TOONLOG_SINGLE_DATAVERSION = "6";

    //成员数量
    public static final String EXTRA_NORMAL_MEMBERSCOUNT = "groupMenBerCount";

    /**
     * These are not final: they are display names that other code may overwrite, so reading them
     * early and reading them late can give different values.
     */
    public static  String NAME = "通toon";
    public static  String APP_NAME = "通toon";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Location visibility modes are the strings "0" to "2".
     */
    public static final String LOCATION_SPEC = "0";
    public static final String LOCATION_REAL = "1";
    public static final String LOCATION_HIDE = "2";
    public static final String CODE_DEFAULT_URL = "scan.example/index.html?";
    /**
     * Fallback coordinates in decimal degrees, latitude first and then longitude.
     */
    public static final double DEFAULT_LOCATION_LATITUDE = 39.996598;
    public static final double DEFAULT_LOCATION_LONGITUDE = 116.457803;
    public static final String GROUPCHAT = "15";

    //首页底部标签Index常量
    public static final int TOON_MAIN_NOTIFICATION = 0;
    public static final int TOON_MAIN_CONTACTS = 1;
    public static final int TOON_MAIN_APP = 2;
    public static final int TOON_MAIN_CARD = 3;
    public static final int TOON_MAIN_MY = 4;

    /**
     * Uses the same 20xx range as the activity request codes below.
     */
    public static final int SERVICE_GET_RECOMMEND_SERVICE_LIST = 2011;

    /**
     * 看朋友的消息Top的可见个数
     */
    public static final int CARD_FRIEND_PART_VISIBLE = 6;

    // ForResult 相关请求Code
    public static final int CREATE_GROUP = 2000;
    /**
     * Activity request codes mostly fall in 2000 to 2013, with CREATE_NEW_CARD at 2010 declared
     * out of order. The same code must be used when starting an activity and when matching its
     * result.
     */
    public static final int CHOOSE_CARD = 2001;
    public static final int CREATE_CARD = 2002;
    public static final int CREATE_NEW_CARD = 2010;
    public static final int OFFER_CONTACT = 2003;
    public static final int CHOOSE_SERVICE_CLASSIFICATION = 2004;
    public static final int OTHER_SERVICE_PEOPLE = 2005;
    public static final int SELECT_CONTACT = 2006;
    /**
     * These two small codes sit outside the 20xx range. The value 2 is also used by
     * REQ_FROM_CAMERA and REGISTER_TYPE_LINK.
     */
    public static final int SINGLE_CHAT_ADD_FRIENDS = 2;
    public static final int SINGLE_CHAT_SEND_IMG = 4;
    public static final int LOCATION_POLICY = 2007;
    public static final int ADD_SERVICEITEM_PERSONAL = 2008;//添加个人服务
    public static final int ADD_SERVICEITEM_COMPANY = 2009;//添加公司服务
    public static final int SELECT_COLLEAGUE = 2012;
    public static final int CHOOSE_CARD_REQUEST = 2013;
    /**
     * The map code 1500 and the picture codes 1200 and 1201 form their own range, apart from the
     * 20xx codes.
     */
    public static final int CREATE_CARD_FOR_RESULT_MAP = 1500;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE = 1200;
    public static final int CREATE_CARD_FOR_RESULT_PICTURE_EDIT = 1201;

    /**
     * A negative scope value, different from the -1 used by NULL_DOMAIN_TYPE and
     * REGISTER_TYPE_ALL.
     */
    public static final int USE_SCOPE_CARD_AND_GROUP = -3;


    /**
     * 群聊添加,普通群 头像box只支持显示9个，如果当前数量大于9，则点击添加就会出现滞留的效果
     */
    public static final int NORMAL_GROUP_CHAT_ADD_FRIENDS = 3;
    public static final int GET_COMMON_FRIEND = 9;

    public static final String FEED = "feed";

    public static final String FEED_ID = "feedId";
    public static final String VISIT_FEED_ID = "visitFeedId";

    public static final int VISIT_TYPE_NATIVE = 0;
    public static final int VISIT_TYPE_WEB = 1;

    /**
     * 模块来源
     */
    public static final String SOURCE = "source";

    /**
     * Kept as a string rather than an int, so any numeric use needs parsing.
     */
    public static final String PAGE_SIZE = "9999";
    //创建群组选择人数 需求说明如果是7，则选6个，因为包括自己，如果多选则是7个
    public static final int CREATE_GROUP_CHOOSE_MEMBER = 7;

    //普通群聊天的消息首行入口通道
    public static final int ENTERTYPE_TOONCARD = 1;
    /**
     * Entry channels continue from ENTERTYPE_TOONCARD = 1 and run to 6 with no gaps.
     */
    public static final int ENTERTYPE_TOONGROUP = 2;
    public static final int ENTERTYPE_TOONEVENT = 3;
    public static final int ENTERTYPE_TOONORG = 4;
    public static final int ENTERTYPE_TOONSTAFF = 5;
    public static final int ENTERTYPE_TOONUSER = 6;


    /**
     * Domain type codes, where -1 marks no type.
     */
    public static final int NULL_DOMAIN_TYPE = -1;
    //t100网络
    public static final int T100_DOMAIN_TYPE = 1;
    //t200网络
    public static final int T200_DOMAIN_TYPE = 2;
    //WIFI网络(p100网络)
    public static final int WLAN_DOMAIN_TYPE = 3;

    /**
     * Each prefix ends in a dot so it can be joined directly in front of a host name.
     */
    public static final String T100_DOMAIN = "t100.";
    public static final String T200_DOMAIN = "t200.";
    public static final String P100_DOMAIN = "p100.";
    public static final String WLAN_DOMAIN = "";


    /**
     * This result code differs from every other int constant in this class.
     */
    public static final int RESULT_CODE_REFRESH = 12315;

    /**
     * REQ_FROM_PHOTO is 1 and REQ_FROM_CAMERA is 2, the reverse of the order they are declared in.
     */
    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTO = 1;
    public static final int REQ_FROM_PHOTOEDIT = 3;
    /**
     * -1 selects all registration types, and 1 to 3 each select one.
     */
    public static final int REGISTER_TYPE_ALL = -1;
    public static final int REGISTER_TYPE_APP = 1;
    public static final int REGISTER_TYPE_LINK = 2;
    public static final int REGISTER_TYPE_GROUPCHAT_LINK = 3;

    public static final String PRE_QRCODE_CHATGROUP_MSG = "http://"+ ToonMetaData.TOON_DOMAIN+"download.example/joinGroup?";
    public static final String GENERATE_CODE_URL = "http://"+ToonMetaData.TOON_DOMAIN+"scan.example/index.html?";

    /**
     * Card use states are the strings "0" to "3".
     */
    public static final String CARD_USE_STATUS_DISABLE="0";
    public static final String CARD_USE_STATUS_ENABLE="1";
    public static final String CARD_USE_STATUS_TRANSFER="2";
    public static final String CARD_USE_STATUS_AUTHOR="3";

    /**
     * Operation codes 0, 1 and 8 are not consecutive.
     */
    public static final int GROUP_INVITE_OPERATE = 1; // 群聊邀请好友的操作
    public static final int TENDS_OPERATE = 8; // 谁想认识的操作
    public static final int CHOOSE_PEOPLE_OPERATE = 0; // 服务中选择人的操作
    public static final String TITLE = "title";
    public static final String CARD_TYPE = "cardType";
    public static final String CARD_TYPE_PERSON = "0";
    public static final String CARD_TYPE_STAFF = "1";
    public static final String CARD_TYPE_ORG = "2";
    public static final String BACK_TITLE = "backTitle";
    public static String ENTER_TYPE = "enterType";
    public static final String DATA = "data";
    /**
     * TYPE_FT and SERVICE_FT are both "101", and TYPE_QZ and SERVICE_QZGW are both "102".
     */
    public static final String TYPE_FT = "101";
    public static final String TYPE_QZ = "102";
    /**
     * These repeat values from above: TYPE_CARD matches PERSONAL, TYPE_COMPANY matches ENTERPRISE,
     * TYPE_STAFF matches EMPLOYEE and TYPE_SERVICE matches SERVICE.
     */
    public static final String TYPE_CARD = "1";
    public static final String TYPE_SERVICE = "103";
    public static final String TYPE_COMPANY = "2";
    public static final String TYPE_STAFF = "3";
    public static final String SERVICE_FT = "101";
    /**
     * 圈子
     */
    public static final String SERVICE_QZGW = "102";
    /**
     * Non-final keys mixed in among final ones.
     */
    public static String THEME_STATUS = "theme_status";
    public static String ASPECT = "aspect";
    //可扩展服务消息通道
    public static final String EXTENSIBLE_MESSAGE_INPUT_FUNCTION_KEY = "messageInputFunction";
    public static final String EXTENSIBLE_NOTICE_RIGHT_MENU_KEY = "noticeRightMenu";
    public static String IS_REFRESH = "is_refresh";
    public static String CONTACT_FEED= "contact_feed";

    /**
     * Identity codes run from 1 to 5 with no gaps.
     */
    public static final int IDENTITY_STRANGER = 1; // 陌生人
    public static final int IDENTITY_FRIEND = 2; // 挚友
    public static final int IDENTITY_MANAGE = 3; // 自己管理
    public static final int IDENTITY_EMPLOYEE = 4; // 员工
    public static final int IDENTITY_LIST = 5; // 群组（多人）群员

}
