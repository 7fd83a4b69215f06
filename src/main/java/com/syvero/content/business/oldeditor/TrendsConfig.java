/*
 * Collects the constants of the trends and content editor code: server host names, endpoint paths
 * that all start with "/user/", string keys such as "edit_mode" or "feedId", and integer codes for
 * feed types, request codes, display modes and server errors. A host and a path are kept apart and
 * passed separately, as the domain and path arguments of TrendsRichEditModel.addTrendsContent
 * show. The host fields at the top, the early path fields, THUMBNAIL_TYPE and mFlagRecommend are
 * not final, so they are process-wide state that any code can reassign. Two static predicates,
 * isDelete and isDeletePersonal, test feed type codes against two different lists.
 */
package com.syvero.content.business.oldeditor;

import com.syvero.tdns.HttpDns;

public class TrendsConfig {
    /**
     * Computed once, when the class is first initialized, by calling HttpDns.firstIp with the host
     * name. UD_DOMAIN below is set the same way. The value is not recomputed later unless some
     * code assigns the field.
     */
    public static String DOMAIN = HttpDns.firstIp("api.group.syvero.com");
    /**
     * Resolves the same host name as DOMAIN through its own call, so the two fields are separate
     * and assigning one leaves the other unchanged.
     */
    public static String FORUMDOMAIN = HttpDns.firstIp("api.group.syvero.com");
    public static String UD_DOMAIN = HttpDns.firstIp("api.contentsupport.syvero.com");
    /**
     * Unlike the three fields above, this and the next two hosts are plain host names that do not
     * go through HttpDns; the same host string is repeated in the final DOMAIN_TOPIC_SUBSCRIPTION.
     */
    public static String TRENDSSUBSCRIBEMAIN = "api.topiccontent.syvero.com";
    /**
     * Same host string as the final DOMAIN_WORKMATE; reassigning this non-final field does not
     * change that one.
     */
    public static String TRENDSSTAFFMAIN = "api.staffcss.syvero.com";
    public static String COLLECTION_DOMAIN = "api.collect.syvero.com";
    /**
     * Holds a path only, with no host; the caller supplies the host separately. These early path
     * fields are not final, unlike the path constants declared further down.
     */
    public static String GET_TRENDS_LIST = "/user/getNewTrendsContentList";
    public static String GET_PERSONAL_TRENDS_LIST = "/user/getNewCardTrendsList";
    public static String CREATE_TRENDS_CONTENT = "/user/addTrendsContent";
    //群组域名
    public static String ADDGROUPCONTENT = "/user/addGroupContent";
    //正面视界域名
    public static String ADDTRENDSSUBSCRIBECONTENT = "/user/addContent";
    public static String GET_PERSONAL_TRENDS_LIST_FOR_FRAME = "/user/getNewCardTrendsList4Frame";
    public static String GETTRENDSPROMPTING = "/user/getTrendsPrompting";
    public static String GET_NEW_TRENDS_PROMPTING = "/user/getNewTrendsPrompting";
    /**
     * Mutable global flag that stays false until some code sets it; every reader of the class sees
     * the same value.
     */
    public static boolean mFlagRecommend = false;
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";
    public static String DO_LIKE = "/user/doLike";
    public static String GET_SHAREINFO = "/user/getShareInfo";
    public static String GET_SHARE_COMPLETE_INFO = "/user/shareComplete";
    public static String GET_DETAIL_CONTENT = "/user/getNewDetailContentById";
    public static String SHARERSSTOTRENDS = "/user/shareRssToTrends";
    public static String SHARECONTENTTOTRENDS = "/user/shareContentToTrends";
    public static String GETSHARECONTENTBYID = "/user/getShareContentById";
    public static String DELETESHARECONTENT = "/user/deleteShareContent";
    public static String LIKE_COMMENT_NUM_LIST = "/user/getNewLikeCommentCountList";
    public static String LIKE_COMMENT_LIST_BY_RSSID = "/user/getCommentAndLikeByRssId";
    public static String DELETE_TRENDS = "/user/deleteTrendsContent";
    /**
     * Holds the same path as DO_LIKE_CANCEL, so both names reach one endpoint.
     */
    public static String CANCEL_LIKE = "/user/cancelDoLike";
    public static String LIKE_RECOMMEND_LIST = "/user/getRecommends";
    /**
     * Same path as UPDATE_CARD_NOT_RECOMMEND_STATUS.
     */
    public static String HIDE_RECOMMEND_LIST = "/user/updateCardNotRecommendStatus";
    public static String GET_MESSAGE_COUNT = "/user/getNotReadTrendsMsgCount";
    public static String GET_NEW_MESSAGE_COUNT = "/user/getNewNotReadTrendsMsgCount";

    /**
     * Not final, so it is shared state; it starts at 0, equal to THUMBNAIL_FACE, and the two modes
     * in the trailing comment correspond to THUMBNAIL_FACE and THUMBNAIL_NINE below.
     */
    public static int THUMBNAIL_TYPE = 0;    // 0代表缩略图是一张大图的打开方式，1代表缩略图是最多九张图拼接的打开方式
    public static final int THUMBNAIL_FACE = 0;    // 缩略图大图的打开方式
    public static final int THUMBNAIL_NINE = 1;    // 缩略图九张图拼接的打开方式

    // 显示一下权限(readBits)的字
    public static final String PERMISSION_TITLE = "permission_title";
    // 富文本编辑直接传入文本
    public static final String PARAM_TEXT = "param_text";
    // 头中标题，本地传入
    public static final String PARAM_TITLE = "param_title";
    // 富文本编辑标题控制
    public static final String RICH_EDIT_HAS_TITLE = "rich_edit_has_title";
    public static final int RICH_EDIT_TITLE_VIEW_TYPE = 500;
    // 富文本编辑返回结果
    public static final String RICH_EDIT_RESULT = "result";
    // 标题最大字数限制
    public static final String PARAM_LIMIT_TEXT_NUM = "limit_text_num";
    // 照片的输出路径
    public static final String RICH_PHOTO_IMG_PATH = "photo_path";
    // 视频的输出路径
    public static final String RICH_RECORD_VIDEO_FILE = "video_file";
    // 视频的缩略图路径
    public static final String RICH_RECORD_VIDEO_IMG_PATH = "video_img_path";
    public static final String RICH_RECORD_DURATION = "duration";
    // 视频文件是否删除
    public static final String RICH_VIDEO_DELETED = "video_deleted";
    // 编辑模式
    public static final String EDIT_MODE = "edit_mode";
    // 编辑模式，新建
    public static final int EDITMODE_WRITE = 1;
    // 录制的音频的路径，相对地址前带小cache代表未保存
    public static final String RICH_RECORD_LOCAL_FILE = "local_file";
    // 录制的音频的网络路径
    public static final String RICH_RECORD_NET_URL = "net_url";
    // 录音允许录制的最大时间
    public static final String RICH_RECORD_MAX_TIME = "record_max_time";
    public static final String MEDIA_INDEX = "media_index";
    // 如果没有图片，传入这两个参数没有传入
    public static final String PIC_URL = "pic_url";
    public static final String PIC_INDEX = "pic_index";
    // 富文本编辑控制参数
    public static final String RICH_EDIT_CONFIG = "edit_config";// 控制按钮
    /**
     * The shift gives 1 << 8 = 256, well clear of the request codes 0 to 4 and 10030 declared
     * later.
     */
    public static final int REQUESTCODE_TO_COMMENTFRAME_ALBUM = 0x01 << 8;
    /**
     * Shift binds tighter than |, so this is (1 << 8) | 1 = 257, one above the album code.
     */
    public static final int REQUESTCODE_TO_COMMENTFRAME_CAMERA = 0x01 << 8 | 0x01;
    // 控制输入框内文字是否已经从外面输入了
    public static final String RICH_INPUT_TEXT_FROM_OUT = "rich_input_text_from_out";
    // 请求类型
    public static final String RICH_PERMISSION_TYPE = "permissionType";
    // rssId 前缀常量
    public static final String RSSID_PREFIX_COMMON = "n_";
    public static final String RSSID_PREFIX_WRITE = "e_";
    // 头中表示编辑时传入的链接参数
    public static final String LINK_URL = "link_url";
    public static final String RSS_ICON_URL = "iconUrl";
    public static final String RSS_LINK_URL = "linkUrl";
    public static final String RSS_TEXT_CONTENT = "textContent";
    public static final String RSS_TEXT_CONTENT_SUBTITLE = "textContentSubtitle";
    public static final String RSS_SHARE_CONTENT = "shareContent";
    // 头中表示编辑时传入的图片链接参数
    public static final String LINK_SRC = "link_src";
    // 头中表示编辑时传入的链接标题
    public static final String LINK_TITLE = "link_title";
    //头中对应的正文ID
    public static final String CONTENT_Id = "contentId";
    public static final String RSS_ID = "rssId";
    public static final String TOPICID = "topicId";
    public static final String TRENDSID = "trendsId";
    //链接的类型
    public static final String LINKBODYTYPE = "linkbody_type";
    //编辑的内容
    public static final String EDIT_CONTENT = "edit_content";
    //链接数显示条数
    public static final String SHOWNUM = "picture_shownum";
    public static final String RICH_RECORD_VIDEO_ISSAVE = "video_file_issave";
    public static final String IS_HAS_NEW_TRENDS = "is_has_new_trends";//用于判断是否有新的瞬间内容
    public static final String MESSAGE_LIST = "/user/getTrendsMsgList";
    public static final String UPDATE_FEED_NOT_ALLOW_STATUS = "/user/updateFeedNotAllowStatus";
    public static final String ADD_FEED_NOT_ALLOW = "/user/addFeedNotAllow";
    public static final String DELETE_FEED_NOT_ALLOW = "/user/deleteFeedNotAllow";
    public static final String ADD_FEED_NOT_FOLLOW = "/user/addFeedNotFollow";
    public static final String ADD_SINGLE_FEED_NOT_FOLLOW = "/user/addSingleFeedNotFollow";
    public static final String DELETE_FEED_NOT_FOLLOW = "/user/deleteFeedNotFollow";
    public static final String GET_FEED_NOT_FOLLOWLIST = "/user/getFeedNotFollowList";
    public static final String GET_COMPANY_FEED_LIST = "/user/getComFeedList";
    /**
     * Same path as GET_FEED_NOT_FOLLOWLIST, so both names reach one endpoint.
     */
    public static final String WORKMATE_NOT_FOLLOW = "/user/getFeedNotFollowList";
    public static final String GET_FEED_NOT_ALLOWLIST = "/user/getFeedNotAllowList";
    public static final String GET_CONTENT_LIST_BY_TOPIC_ID = "/user/getNewContentListByTopicId";
    public static final String GET_TOPIC_BY_ID = "/user/getTopicsById";
    /**
     * Same path as LIKE_COMMENT_NUM_LIST.
     */
    public static final String GET_LIKE_COMMENT_COUNT_LIST = "/user/getNewLikeCommentCountList";
    public static final String SAVE_READ_RECEIPT = "/user/saveReadReceipt";
    public static final String GET_READ_RECEIPT_LIST = "/user/queryReadReceiptListByRssId";
    public static final String GET_COMMENT_LIST = "/user/queryCommentListByRssId";
    public static final String GET_COMMENT_LIST_BY_CONTENTID = "/user/getCommentListByContentId";

    /**
     * Same key string as FEEDID. DETAIL_FEEDID is "feedid" in lower case, and string comparison is
     * case-sensitive, so it is a different key.
     */
    public static final String FEED_ID = "feedId";
    public static final String FEED_ID_LIST = "feed_id_list";
    public static final String NEW_UNREAD_MESSAGE_LIST = "/user/getNewNotReadTrendsMsgList";
    public static final String UNREAD_MESSAGE_LIST = "/user/getNotReadTrendsMsgList";
    public static final String UPDATE_CARD_NOT_RECOMMEND_STATUS = "/user/updateCardNotRecommendStatus";
    public static final String UPDATE_GROUP_NOT_RECOMMEND_STATUS = "/user/updateGroupNotRecommendStatus";
    public static final String ADD_LIKE = "/user/addLike";
    public static final String ADD_COMMENT = "/user/addComment";
    public static final String DELETE_COMMENT = "/user/deleteComment";
    public static final String DELETE_CONTENT = "/user/deleteContent";
    public static final String GET_FEED_COLLECTIONS_LIST = "/user/getAllRssIds";
    public static final int CHANNEL_TREND = 0;
    public static final int CHANNEL_COLLECTION = 1;
    //获取云智互点推送列表
    public static final String GET_HOT_BOARD_LIST = "/user/getHottestBoardContentList";
    public static final String GET_NEW_BOARD_LIST = "/user/getBoardContentList";
    public static final String GET_CLOUD_TYPE = "/user/getCloudType";
    public static final String SEARCHALL = "/user/searchAll";
    public static final String SEARCHMORETRENDS = "/user/searchMoreTrends";
    public static final String SEARCHMOREACTIVITY = "/user/searchMoreActivity";
    public static final String GET_SUBSCRIBE_TOPICS = "/user/getSubscribeTopics";
    public static final String GET_ALL_TOPIC = "/user/getAllTopics";
    public static final String CLICK_SUBSCRIBE = "/user/subscribe";
    public static final String CLICK_CANCEL_SUBSCRIBE = "/user/cancelSubscribe";
    public static final String CONTENTCONFIG = "/user/contentConfig";
    //阅读回执
    public static final String REPLY_READ_STATUS = "read_status";
    public static final int REPLY_READ_DONT = 0;
    public static final int REPLY_READ_NEED = 1;
    public static final int REPLY_READ_ALREADY = 2;
    public static final String IS_RECEIPT_READ = "is_receipt_read";
    // 发表的类型是点击订阅发表
    public static final String TYPE_ENTRY_TYPE_INFORMATION = "0";
    // 发表的类型是普通发表
    public static final String TYPE_ENTRY_TYPE_STAFF = "1";
    // 发表的类型
    public static final String ENTRY_TYPE = "entry_type";
    //删除信息
    public static final String TRENDS_LOCAL_FEEDID = "trends_local_feedid";
    //设置删除的结果
    public static final String DELETE_DATA = "deleteData";
    public static final String DELETE_TYPE = "deleteType";
    /**
     * Success is 1 and failure is 0, so an int result left at Java's default of 0 compares equal
     * to DELETE_FAIL.
     */
    public static final int DELETE_SUCCESS = 1;
    public static final int DELETE_FAIL = 0;
    //授权返回结果
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;
    /**
     * These error codes are plain ints; 120006 and 120003 share the 1200xx range with
     * ERROR_CODE_UNSUPPORTED_VSERSION, while the topic code is 500001.
     */
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;
    //设置Trend Status的url
    public static final String GET_TRENDS_STATUS = "/user/getFeedTrendsSet";
    public static final int TRENDS_STATUS_SET_TYPE_MY = 0;
    public static final int TRENDS_STATUS_SET_TYPE_OTHER = 1;
    public static final String TRENDS_STATUS_SET_TYPE = "trends_status_set_type";
    public static final String VISIT_TYPE = "visit_type";
    public static final int VISIT_TYPE_DETAIL = 0;
    public static final int VISIT_TYPE_COMMENT = 1;
    public static final String VISIT_FEEDID = "visit_feedId";
    public static final String VISITED_FEEDID = "visited_feedId";
    public static final String OPERATOR_FEEDID = "operatorFeedId";
    public static final int ERROR_CODE_UNSUPPORTED_VSERSION = 120009;
    //    话题订阅的域名
    public static final String DOMAIN_TOPIC_SUBSCRIPTION = "api.topiccontent.syvero.com";
    //    订阅状态
    public static final String TRENDS_TOPIC_SUBSCRIPTION_STATUS_SUBSCRIBED = "1";
    /**
     * The subscription states are the strings "1" and "0", not ints, so they must be compared with
     * equals rather than ==. The same holds for the entry types "0" and "1" above.
     */
    public static final String TRENDS_TOPIC_SUBSCRIPTION_STATUS_NOT_SUBSCRIBED = "0";
    //    进入瞬间列表的引擎
    public static final String FROM_TRENDS = "from_trends";
    //    分享类型
    public static final int SOCIAL_TYPE_TEXT = 0;
    /**
     * Share types run without gaps from 0 for text up to 5 for title.
     */
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;
    public static final int SOCIAL_TYPE_TITLE = 5;
    //  分享平台
    public static final String SHARE_TYPE = "shareType";
    //    模块
    public static final String DOMAIN_REPORT = "api.report.syvero.com";
    /**
     * Same host string as TRENDSSTAFFMAIN, but this field is final.
     */
    public static final String DOMAIN_WORKMATE = "api.staffcss.syvero.com";
    public static final String CONTENT_BOARD_TITLE = "content_board_title";
    public static final String CONTENT_BOARD_FEED_TYPE = "content_board_feed_type";
    //    板块类型
    public static final int CONTENT_BOARD_FEED_TYPE_STRENGER = 0;
    public static final int CONTENT_BOARD_FEED_TYPE_MEMBER = 1;
    public static final int CONTENT_BOARD_FEED_TYPE_HOST = 2;
    public static final String CONTENT_BOARD_ENVIMENT_TYPE = "content_board_enviment_type";
    //    板块环境
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_GROUP = 0;
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_ORG = 1;
    public static final int CONTENT_BOARD_ENVIMENT_TYPE_CROUT = 2;
    //    广播
    public static final String BROADCAST_MAIN_TRENDS_COUNT_REFRESH = "broadcast_main_trends_count_refresh";
    /**
     * A string "2", not an int, so it compares with equals.
     */
    public static final String CHOOSE_CARD_MAIN_TRENDS_TYPE = "2";
    //    显示评论还是赞
    public static final String DETAIL_RSSID = "rssid";
    public static final String DETAIL_FEEDID = "feedid";
    public static final int DETAIL_DISPLAY_COMMENT = 0;
    public static final int DETAIL_DISPLAY_FAVOUR = 1;
    public static final int DETAIL_DISPLAY_READ = 2;
    /**
     * Request codes 0 to 4 are consecutive and REQUESTCODE_TO_COMMENT_SHARE is 10030; none of them
     * equals the comment frame codes 256 and 257, so one result handler can tell them all apart.
     */
    public static final int REQUESTCODE_TO_EDITOR = 0;
    public static final int REQUESTCODE_TO_COMMENT = 1;
    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;
    public static final int REQUESTCODE_TO_COMMENT_SHARE = 10030;
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;
    public static final int REQUESTCODE_TO_JOIN_GROUP = 4;
    /**
     * Same value as FEED_ID; either name yields the key "feedId".
     */
    public static final String FEEDID = "feedId";
    //    是否显示地图
    public static final String BROADCAST_MAIN_TRENDS_SHOW_SPOT_MAP = "showSpotMap";
    /**
     * A regular expression, not a literal: it matches a single carriage return or a single
     * newline. Splitting "a\r\nb" with it gives "a", "", "b", because the pair is matched as two
     * separate breaks.
     */
    public static final String NEW_LINE = "\r|\n";
    /**
     * Adds \s to the alternation; since \s already covers \r and \n, this matches any one
     * whitespace character, so "a  b" (two spaces) splits into "a", "", "b".
     */
    public static final String SPACE_AND_NEW_LINE = "\r|\n|\\s";
    public static final String TYPE = "transfer_type";
    // 首页内容类型
    // 首页头
    public static final int TYPE_HEAD_FEED = -2;
    /**
     * Header, placeholder, hot and draft rows use negative codes from -1 to -7, so they cannot
     * clash with the positive content types below; TYPE_HOT_FEED (-4) is declared after -7.
     */
    public static final int TYPE_EMPTY_FEED = -3;
    public static final int TYPE_SOCIAL_FEED_RESEND = -5;
    public static final int TYPE_SOCIAL_FEED_COMMON_DRAFT = -6;
    public static final int TYPE_SOCIAL_FEED_WRITE_DRAFT = -7;
    public static final int TYPE_HOT_FEED = -4;
    // 推荐关注
    public static final int TYPE_RECOMMEND_FEED = -1;
    // 首页内容
    public static final int TYPE_SOCIAL_FEED = 1;
    /**
     * Neither 9 nor 10 is in either predicate's list, so isDelete and isDeletePersonal both return
     * true for them.
     */
    public static final int TYPE_SOCIAL_FEED_COMMON = 9;
    public static final int TYPE_SOCIAL_FEED_WRITE = 10;
    public static final int TYPE_TRENDS_CONTENT_FEED = 201;
    //  添加minType类型 表示此条未关注的人或群
    public static final int TYPE_RECOMMEND_NEW_FEED = 7;
    public static final int TYPE_RECOMMEND_GROUP_FEED = 8;
    public static final int TYPE_SHARE_FORUM_FEED = 20;

    /**
     * 101 is in isDelete's list but not in isDeletePersonal's, so the two predicates disagree on
     * it.
     */
    public static final int TYPE_GROUP_UPDATES_FEED = 101;

    public static final int TYPE_ACTIVITY_FEED = 2;
    public static final int TYPE_SHARE_RSS_FEED = 3;    //分享瞬间后 对应的rssFeed
    // 分享图文网页后，对应的rssFeed type
    public static final int TYPE_SHARE_HTML_FEED = 4;
    /**
     * 5 is in neither list, so both predicates return true for it.
     */
    public static final int TYPE_COLLEAGUE_FEED = 5;

    /**
     * Returns false only for the eight listed feed types (1, 2, 3, 4, 7, 8, 20 and 101) and true
     * for every other int, including all negative header and draft codes, 5, 9, 10 and 201. For
     * example isDelete(101) is false and isDelete(9) is true.
     */
    public static boolean isDelete(int type) {
        switch (type) {
            case TYPE_SOCIAL_FEED:
            case TYPE_ACTIVITY_FEED:
            case TYPE_SHARE_HTML_FEED:
            case TYPE_SHARE_RSS_FEED:
            case TYPE_RECOMMEND_NEW_FEED:
            case TYPE_RECOMMEND_GROUP_FEED:
            case TYPE_SHARE_FORUM_FEED:
            case TYPE_GROUP_UPDATES_FEED:
                // All the cases fall through to this one shared return, so adding a type to the
                // false list only needs another case label.
                return false;
            default:
                return true;
        }
    }

    /**
     * A narrower list than isDelete: false only for 1, 3, 4 and 20. The types 2, 7, 8 and 101,
     * which give false in isDelete, give true here; for example isDeletePersonal(2) is true while
     * isDelete(2) is false.
     */
    public static boolean isDeletePersonal(int type) {
        switch (type) {
            case TYPE_SOCIAL_FEED:
            case TYPE_SHARE_HTML_FEED:
            case TYPE_SHARE_RSS_FEED:
            case TYPE_SHARE_FORUM_FEED:
                return false;
            default:
                return true;
        }
    }

    /**
     * Each font size constant holds the number in its own name, from 12 to 18.
     */
    public static final int fontSize_12 = 12;
    public static final int fontSize_13 = 13;
    public static final int fontSize_14 = 14;
    public static final int fontSize_15 = 15;
    public static final int fontSize_16 = 16;
    public static final int fontSize_17 = 17;
    public static final int fontSize_18 = 18;
    public static final String RICH_EDIT_FROM = "rich_edit_from";
    public static final int MODULE_TRENDS = 1;
    public static final int MODULE_WORK_MATE = 2;
    public static final String APPID = "appId";
    /**
     * Matches MODULE_TRENDS only by value: it is String.valueOf(1), not
     * String.valueOf(MODULE_TRENDS), so changing MODULE_TRENDS would not change it. MODEL_WOKEMATE
     * and MODULE_WORK_MATE are tied the same way.
     */
    public static final String MODEL_TRENDS = String.valueOf(1);
    public static final String MODEL_WOKEMATE = String.valueOf(2);
    public static final String SHARE_FEED_ID = "shareFeedId";
    public static final String COMMENT_CONTENT = "comment_content";
    public static final int FROM_NATIVE = 0;
    public static final int FROM_H5 = 1;
}
