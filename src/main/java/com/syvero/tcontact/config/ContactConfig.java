/*
 * Collects the contact module's shared constants: intent and bundle keys, broadcast actions,
 * status, type and source codes exchanged as strings or ints, event names and storage paths. Many
 * fields are public static but not final, so any code can reassign them at run time and every
 * reader then sees the new value. Several groups reuse the same literal for different meanings, so
 * a value must be compared against the constant of its own group. The storage paths are built
 * once, when the class is first initialized, from the external storage directory. The cache path
 * is built from the app path declared above it, so that declaration order must be kept.
 */
package com.syvero.tcontact.config;

import android.os.Environment;

public class ContactConfig {
    /** 联系人feed*/
    public static String CONTACT_FEED = "contact_feed";


    public static final int MAXVALUE = 255;

    public static final String VISIT_FEED_ID = "visitFeedId";
    public static final String BE_VISIT_FEED_ID = "beVisitFeedId";

    /** 输出图片宽度 高度*/
    public static int OUT_WIDTH = 210;
    /**
     * Equal at 210 for width and height, so output images are square.
     */
    public static int OUT_HEIGHT = 210;

    public static final String STYLE_IS_TENDS = "compatible_trends";
    public static final String HEADER_TITLE = "header_title";

    /** 申请加入时的拒绝*/
    public static final int ERROR_CODE_REFUSE = 107011;

    /** 新朋友接口 1、待确认，2、是好友， 3 拒绝， 0 删除操作*/
    public static final String NEW_FRIEND_STATUS_UNCONFIRM = "1";
    /**
     * Statuses are string codes, so compare them with equals rather than ==.
     */
    public static final String NEW_FRIEND_STATUS_FRIEND = "2";
    public static final String NEW_FRIEND_STATUS_REFUSE = "3";
    public static final String NEW_FRIEND_STATUS_DEL = "0";
    /**
     * Same literal as NEW_FRIEND_STATUS_UNCONFIRM but a separate read flag.
     */
    public static final String NEW_FRIEND_READ = "1";

    /** 加入规则 1 开放加入， 2 申请加入*/
    public static String JOIN_METHOD_OPEN_UP = "1";
    public static String JOIN_METHOD_APPLY = "2";

    /** 联系人应用内的SD卡路径*/
    public static String DIR_APP_NAME = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/toon";

    /** 联系人应用内的Cache缓存的路径*/
    public static String DIR_APP_CACHE = DIR_APP_NAME + "/cache";

    /**
     * 联系人人肉圈和部门的type
     */
    public static int CONTACT_COLLEAGUE_TYPE_STAFF = 1;
    /**
     * Type codes for staff and departments are 1 and 2 here, while the internal node codes below
     * are reversed, 2 for staff and 1 for departments, so converting between them needs an
     * explicit mapping.
     */
    public static int CONTACT_COLLEAGUE_TYPE_DEPART = 2;

    /**
     * 联系人人肉圈和部门的nodetype，内部使用
     */
    public static String CONTACT_COLLEAGUE_TYPE_STAFF_NODE = "2";
    public static String CONTACT_COLLEAGUE_TYPE_DEPART_NODE = "1";

    /**
     * Network API codes follow the int order again, 1 for staff and 2 for departments, and add 3
     * for the tree.
     */
    public static String CONTACT_COLLEAGUE_TYPE_NET_API_STAFF = "1";
    public static String CONTACT_COLLEAGUE_TYPE_NET_API_DEPART = "2";
    public static String CONTACT_COLLEAGUE_TYPE_NET_API_TREE = "3";

    public static String CONTACT_COLLEAGUE_TYPE_COMPANY_ID = "0";

    /** 人肉圈的常量*/
    public static final String CONTACT_COLLEAGUE_TUTLE = "title";
    public static final String CONTACT_COLLEAGUE_TMAIL = "Tmail";
    public static final String CONTACT_COLLEAGUE_TMAIL_TAG = "TmailTag";

    public static final String CONTACT_COLLEAGUE_USEID = "useId";



    /**
     * 联系人来自哪里，tmail，地缘，名片etc
     */
    public static String CONTACT_FROM_WHERE_TMAIL = "1";
    /**
     * Source codes run 1 to 6 in the order declared.
     */
    public static String CONTACT_FROM_WHERE_ORG = "2";
    public static String CONTACT_FROM_WHERE_ADDRESS = "3";
    public static String CONTACT_FROM_WHERE_CARD = "4";
    public static String CONTACT_FROM_WHERE_STARTMARK = "5";
    public static String CONTACT_FROM_WHERE_SEARCH = "6";

    /**联系人状态*/
    public static String CONTACT_STATUS = "1";


    /**
     * 提示dialog显示的位置，居中和底部
     */
    public static int DIALOG_SHOW_CENTER = 0;
    public static int DIALOG_SHOW_BOTTOM = 1;

    /**
     * Float Menu config key
     */
    public static String CONTACT_CONFIG_KEY = "tcontacts";
    /**
     * Float menu action codes, 1 to 6, as strings.
     */
    public static String CONTACT_CONFIG_CLICK = "1";//单击
    public static String CONTACT_CONFIG_DOUBLECLICK = "2";//双击
    public static String CONTACT_CONFIG_SHOW = "3";//显示
    public static String CONTACT_CONFIG_HIDE = "4";//隐藏
    public static String CONTACT_CONFIG_BACK = "5";//返回
    public static String CONTACT_CONFIG_ACTIVITY_RESULT = "6";//页面返回结果


    /**
     * 联系人默认的MsgType
     */
    public static int CHAT_SINGLE_MSG = 101;

    /**
     * 人肉圈是否选中
     */
    public static String SELECT_STATUS_SELECT = "1";
    public static String SELECT_STATUS_UN_SELECT = "0";


    public static final String CONTACT_PERSON_BEAN = "person_bean";
    public static final String TCARDINFO = "tCardInfo";


    /** 联系人的状态*/
    public static final String FRIEND_STATUS_DEL = "0";
    /**
     * Here 1 means friend, while the new friend codes above use 2 for friend and 1 for awaiting
     * confirmation.
     */
    public static final String FRIEND_STATUS_FRIEND = "1";
    public static final String IDENTITY_ANONYMITY = "0";
    public static final String IDENTITY_FRIEND = "1";
    public static final int FRIEND_TYPE = 1;

    public static final int CONTACT_CHECK_ALL = 1;
    public static final int EDIT = 1;

    public static final int STATUS_BLACKLIST_0 = 0;
    public static final int STATUS_BLACKLIST_1 = 1;
    public static final int STATUS_BLACKLIST_2 = 2;

    public static final String USERDOMAIN = "userDomain";
    public static final String CARD_ID = "cardId";
    public static final String FEED_ID = "feedId";
    public static final String ISNEW = "isNew";

    public static int CONTACT_NO_STAR_STATUS = 0;
    public static int CONTACT_STAR_STATUS = 1;

    /**
     * The special card entries take the negative string ids -1 to -6, one each.
     */
    public static final String CARD_ADD = "-3";//添加名片
    public static final String CARD_MORE = "-5";//名片更多入口
    public static final String CARD_FOLD = "-6";//名片折叠
    public static final String CARD_ALL = "-1";//名片全部
    public static final String CARD_ME = "-4";//名片我创建的
    public static final String CARD_VIP = "-2";//名片认证
    /**
     * 联系人的刷新广播
     */
    public static final String BROADCAST_CONTACT_REFRESH_NEW_ACTIVITY = "broadcast_contact_refresh_new_friend_Activity";//新增朋友界面刷新广播
    public static final String BROADCAST_FRAME_REFRESH = "broadcast_refresh";//依赖frame的刷新广播


    /**
     * 客户端拉去通讯录动态的动作
     */
    public static final String ACTION_CONTACT_FRIEND = "113";
    public static final String ACTION_ADDRESSBOOK_FRIEND = "114";
    public static final String ACTION_NEW_FRIEND = "82";

    public static final int APPLYFORFRIENDACTIVITY_NO_NETWORK = 0;
    public static final int APPLYFORFRIENDACTIVITY_NO_DATA = 1;

    /**
     * Inclusive ASCII bounds of the letters: A is 65 and Z is 90, a is 97 and z is 122; the six
     * codes from 91 to 96 are not letters.
     */
    public static final int ASCII_A_UPPERCASE = 65;
    public static final int ASCII_Z_UPPERCASE = 90;
    public static final int ASCII_A_LOWERCASE = 97;
    public static final int ASCII_Z_LOWERCASE = 122;

    public static final String NO_SECTION_CHAR = "#";
    public static final int ITEM_EDIT_INFO_NO_DRAW = 0;
    public static final int ITEM_EDIT_INFO_HAVE_DRAW = 1;
    public static final int ITEM_EDIT_INFO_GRAY = 2;
    public static final int ITEM_EDIT_INFO_ADD_PHONE = 3;
    public static final int ITEM_EDIT_INFO_ADD_EMAIL = 4;

    /**
     * In java.text.SimpleDateFormat patterns MM is the month and mm the minutes, so the case
     * matters.
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd";

    public static final String PERSONAL = "1";
    /**
     * Sex codes are strings, 1 for female and 0 for male; FEMALE shares its literal with PERSONAL.
     */
    public static final String FEMALE = "1";
    public static final String MALE = "0";
    /**
     * Same 0 and 1 as DIALOG_SHOW_CENTER and DIALOG_SHOW_BOTTOM.
     */
    public static final int DIALOG_POSATION_MIDDLE = 0;
    public static final int DIALOG_POSATION_BUTTON = 1;

    public static final int SAVE_PHONE = 0;

    public static final int ITEM_PERSON_INFO_PHONE_BUTTON = 0;
    public static final int ITEM_PERSON_INFO_PHONE_GRAY = 1;
    public static final String ISNEW_READS = "syvero.intent.action.newFriend.read";

    public static final String OPEN_AS = "activity_open_as";
    /**
     * Values to pair with the OPEN_AS key, 0 to 2.
     */
    public static final int OPEN_AS_STAR_FRIEND = 0;
    public static final int OPEN_AS_CONTACT_PERSON = 1;
    public static final int OPEN_AS_CONTACT_PHONE = 2;

    /** 资源跳转的url*/
    public static String CONTACT_TO_TMAIL_URL_PRE = "toon://tcontactProvider/selectOrgStaff?params=";

    /** 通讯录首页标签*/
    public static String CONTACT_MAIN_TAG = "HomeAddressList";

    public static final String ENTER_TYPE_OTHER = "9";

    /** contact中的域名 */
    public static String CONTACT_MAIN_DNS_KEY = "api.friend.syvero.com";

    public static String CONTACT_EVENT_MOBILE_ADDRESS_LIST = "AMobileAddressList";
    public static String CONTACT_EVENT_ADDRESS_SEARCH  = "AAddressSearch";

}
