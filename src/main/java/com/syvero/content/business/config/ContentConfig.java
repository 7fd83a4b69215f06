/*
 * Groups the shared constants of the content module: module ids, list sizing and paging values,
 * hasMore codes, numeric aliases, server error codes, dialog action codes, bundle and JSON keys,
 * scene keys, feed id prefixes, request codes, collection and report types, scheme strings, host
 * names, media type codes, animation timing and like states. Most fields are final; the host
 * fields near the end are not, so code can reassign them at runtime.
 */
package com.syvero.content.business.config;

public class ContentConfig {
    //模块id
    public static final int MODULE_TRENDS = 1;//模块ID，趋势(固定写死1)
    public static final int MODULE_WORK_MATE = 2;//模块ID，同事(固定写死2)

    public static final String CONSTANT_EMPTY_STRING = "";
    /**
     * Has the same value as CONTENT_STRING_ZERO, but the two are separate constants.
     */
    public static final String CONTENT_LIST_DEFAULT_ID = "0";
    public static final int CONTENT_LIST_DISTANCE_PUBLISH_UP = 8;
    /**
     * Mirrors the UP distance with the opposite sign, +8 and -8.
     */
    public static final int CONTENT_LIST_DISTANCE_PUBLISH_DOWN = -8;

    public static final float CONTENT_LIST_PIC_RATIO_FLOOR = 0.5f;
    public static final float CONTENT_LIST_PIC_RATIO_CEIL = 1.2f;
    /**
     * The three ratios are ordered 0.5 < 1.0 < 1.2, so the default lies between the floor and the
     * ceil.
     */
    public static final float CONTENT_LIST_PIC_RATIO_DEFAULT = 1f;
    /**
     * The same size also exists as the string CONTENT_LIST_LOAD_SIZE; changing one does not change
     * the other.
     */
    public static final int CONTENT_LIST_LOAD_DEFAULT_SIZE = 20;

    public static final int CONTENT_LIST_HASMORE_TRUE = 1;
    public static final int CONTENT_LIST_HASMORE_FALSE = 0;
    /**
     * A three-way code: 1 for true, 0 for false, -1 for not supported.
     */
    public static final int CONTENT_LIST_HASMORE_NOT_SUPPORT = -1;

    public static final int CONTENT_LIST_ANIM_TIME_ADD = 0;
    public static final int CONTENT_LIST_ANIM_TIME_REMOVE = 0;
    /**
     * All three animation times are zero.
     */
    public static final int CONTENT_LIST_ANIM_TIME_CHANGE = 0;

    public static final int CONTENT_INT_NEGATIVE_ONE = -1;
    /**
     * The comment view uses this as the input of its first and refresh requests and as the lower
     * bound when checking a removal position.
     */
    public static final int CONTENT_INT_ZERO = 0;
    public static final int CONTENT_INT_ONE = 1;
    public static final int CONTENT_INT_TWO = 2;
    public static final int CONTENT_INT_THREE = 3;
    public static final String CONTENT_STRING_NEGATIVE_ONE = "-1";
    public static final String CONTENT_STRING_ZERO = "0";
    public static final String CONTENT_STRING_ONE = "1";
    public static final String CONTENT_STRING_TWO = "2";
    public static final String CONTENT_STRING_THREE = "3";

    public static final int CONTENT_REQUEST_CODE_NEGATIVE = -1;
    public static final int CONTENT_REQUEST_CODE_ZERO = 0;
    public static final int CONTENT_REQUEST_CODE_ONE = 1;
    /**
     * The two path strings start with a slash, while the bean keys beside them do not.
     */
    public static final String COMMON_DIALOGS = "/commonDialogs";
    public static final String COMMON_BEAN = "commonBean";
    public static final String CONTEXT = "context";
    public static final String OPERATE_DIALOGS = "/operateDialogs";
    public static final String OPERATE_BEAN = "operateBean";

    public static final String SUCCESS = "success";
    public static final String CONTENT_NEXUS_5X = "Nexus 5X";

    public static final String COMMENT_RETRY_REFRESH = "comment_retry_refresh";
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;
    //不支持的版本号
    public static final int ERROR_CODE_UNSUPPORTED_VERSIONS = 120009;
    //topic不存在
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;
    //点击结束弹框
    public static final int CONTENT_DIALOG_CONFIRM = 1;
    /**
     * Confirm and cancel use 1 and 2, which the dialog item codes below also use, so the meaning
     * depends on which callback receives the value.
     */
    public static final int CONTENT_DIALOG_CANCEL = 2;

    public static final int CONTENT_DIALOG_ITEM_COLLECTIONS = 1;
    public static final int CONTENT_DIALOG_ITEM_CANCEL_COLLECTIONS = 2;
    public static final int CONTENT_DIALOG_ITEM_DEL = 3;
    public static final int CONTENT_DIALOG_ITEM_REPORT = 4;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_TRENDS = 5;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_WORKMATE = 6;
    public static final int CONTENT_DIALOG_ITEM_SHIELD_RECOMMEND = 7;
    // top(置顶): 8表示添加置顶，9表示取消置顶，
    public static final int CONTENT_DIALOG_ITEM_ADD_TOP = 8;
    public static final int CONTENT_DIALOG_ITEM_CANCEL_TOP = 9;
    //agree(加精): 10表示加精 ，11表示取消加精
    public static final int CONTENT_DIALOG_ITEM_ADD_ELITE = 10;//加精
    /**
     * The dialog item codes run from 1 to 11 with no gaps or repeats.
     */
    public static final int CONTENT_DIALOG_ITEM_CANCEL_ELITE = 11;

    public static final int CONTNET_DETAIL_DEFAULT_MEDIA_INDEX = -1;

    public static final int CONTENT_DIALOG_POSITION_MIDDLE = 0;
    public static final int CONTENT_DIALOG_POSITION_BOTTOM = 1;

    public static final String CARD_SELECTION_CANCEL = "-100";

    /**
     * Same string as TRENDSSTAFFMAIN below, but this one is final and will not follow a runtime
     * change to that field.
     */
    public static final String DOMAIN_WORKMATE = "api.workmate.example";

    public static final String COMMON_DOT_MORE_WHITE_VERTICAL_NEW = "common_dot_more_white_vertical_new";

    public static final int CONTENT_LIST_PRELOAD_SIZE = 5;
    public static final int CONTENT_LIST_DISTANCE_ON_PRELOAD = 10;
    /**
     * A string form of CONTENT_LIST_LOAD_DEFAULT_SIZE, for places that take the size as text.
     */
    public static final String CONTENT_LIST_LOAD_SIZE = "20";

    //JSON的key值
    public static final String CONTENT_JSON_KEY_CONTENT_ID = "contentId";
    /**
     * The contentId key above is the one the comment view reads from its fragment arguments.
     */
    public static final String CONTENT_JSON_KEY_PARAMS = "params";
    public static final String CONTENT_JSON_KEY_FORUM_ID = "forumId";

    //tab 场景类型 forum等
    public static final String CONTENT_SERVICE_SCENE_FORUM = "content_forum";
    public static final String CONTENT_SERVICE_SCENE_TRENDS = "content_trends";
    public static final String CONTENT_SERVICE_SCENE_TOPIC = "content_topic";
    /**
     * All scene keys share the content_ prefix.
     */
    public static final String CONTENT_SERVICE_SCENE_WORKMATE = "content_workmate";


    public static final String CONTENT_COMPANY_FEED = "o_";
    public static final String CONTENT_EMPLOYEE_FEED = "s_";
    public static final String CONTENT_PERSONAL_FEED = "c_";
    /**
     * Every prefix ends with an underscore and is meant to come before an id.
     */
    public static final String CONTENT_VIDEO = "video_";

    public static final String TEL_FLAG = "tel:";

    public static final int CONTENT_NONE_REQUEST_CODE = -1;

    //request code for startActivityForResult
    public static final int CONTENT_REQUEST_CODE_TO_DETAIL  = 2;
    /**
     * Request codes 1, 2 and 3 are distinct from one another but overlap with
     * CONTENT_REQUEST_CODE_ONE and others, so one screen should not mix the two sets.
     */
    public static final int CONTENT_REQUEST_CODE_TO_EDITOR = 3;
    public static final int CONTENT_REQUEST_CODE_TO_SHARE = 1;
    public static final String MAP_HOST = "mapProvider";

    //收藏 type 类型
    public static final String COLLECTIONS_TYPE_PERSON = "1";//个人名片
    /**
     * Collection types are decimal strings from "1" to "14", each distinct; compare them with
     * equals, not ==.
     */
    public static final String COLLECTIONS_TYPE_GROUP = "2";//工作组名片

    public static final String COLLECTIONS_TYPE_TRNEDS = "3";//趋势
    public static final String COLLECTIONS_TYPE_LINK = "4";
    public static final String COLLECTIONS_TYPE_TEXT = "5";
    public static final String COLLECTIONS_TYPE_IMG = "6";
    public static final String COLLECTIONS_TYPE_VOICE = "7";//语音
    public static final String COLLECTIONS_TYPE_VEDIO = "8";
    public static final String COLLECTIONS_TYPE_FILE = "9";

    public static final String COLLECTIONS_TYPE_FEED_LINK = "10";

    public static final String COLLECTIONS_TYPE_POSITION = "11";//位置

    public static final String COLLECTIONS_TYPE_FORUM_CONTENT = "12";
    public static final String COLLECTIONS_TYPE_FORUM = "13";
    public static final String COLLECTIONS_TYPE_TOPIC_CONTENT = "14";


    //直接进入详情的协议
    public final static String TOON_SCHEME = "toon";
    /**
     * Each protocol string begins with TOON_SCHEME followed by ://, and the frame form expects its
     * params value to be appended.
     */
    public final static String TOON_PROTOCOL_FRAME = "toon://frame?params=";
    public final static String TOON_PROTOCOL_TREND = "toon://trends/detail";
    public final static String TOON_PROTOCOL_GROUP = "toon://group/groupContentDetail";
    public final static String TOON_PROTOCOL_TOON = "toon://";
    //主题色
    public static final String TITLE_BAR_RIGHT_ICON_COLOR = "title_bar_right_icon_color";

    public static final String REPORT_KEY_TRENDSID = "trendsId";
    /**
     * The report and share contentId keys hold the same string as CONTENT_JSON_KEY_CONTENT_ID.
     */
    public static final String REPORT_KEY_CONTENTID = "contentId";
    public static final String REPORT_KEY_RSSID = "rssId";
    public static final String REPORT_KEY_REPORTTYPE = "reportType";
    public static final String REPORT_KEY_REPORTFEEDID = "reportFeedId";
    public static final String REPORT_KEY_MYFEEDID = "myFeedId";

    public static final String SHARE_KEY_CONTENTID = "contentId";
    public static final String SHARE_KEY_RSSID = "rssId";

    /**
     * These hosts are non-final, so they are read at runtime and can be replaced, while final
     * String constants are copied into calling classes when they compile.
     */
    public static String DOMAIN = "api.content.example";
    public static String TRENDSSUBSCRIBEMAIN = "api.topic.example";
    public static String TRENDSSTAFFMAIN = "api.workmate.example";
    public static String COLLECTION_DOMAIN = "api.favorites.example";
    //详情页面video bg的tag
    public static final String T_VIEW_PROVIDER = "tViewProvider";


    //type 的分类
    public static final int SOCIAL_TYPE_TEXT = 0;
    /**
     * Content type codes run from 0 for text to 5 for title.
     */
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO= 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    public static final int SOCIAL_TYPE_TITLE = 5;

    //举报在线表单 type的分类
    public static final String REPORT_TYPE_FORUM = "8";
    public static final String REPORT_TYPE_TRENDS = "5";
    public static final String REPORT_TYPE_INFORMATION = "14";

    //发布按钮动画时长 ms
    public static final int PUBLISH_BT_ANIMATE_ALPHA_DURATION = 270;
    /**
     * Values in milliseconds; the 270 ms alpha animation is separate from the 1 ms
     * show-immediately value.
     */
    public static final int PUBLISH_BT_ANIMATE_SHOW_IMMEDIATELY = 1;


    public static final String PATH_GET_SHARE_INFO = "/user/getShareInfo";

    public final static int CONTENT_START_FOR_RESULT = 1;
    public final static int CONTENT_START_NONE = 0;

    /**
     * Includes the leading dot, so it can be appended to or matched against the end of a file name
     * directly.
     */
    public static final String CONTENT_MP4 = ".mp4";
    public static final int CONTENT_LIKE_STATE_LIKED = 1;
    /**
     * A like state is 1 when liked and 0 when not.
     */
    public static final int CONTENT_LIKE_STATE_UNLIKE = 0;
}
