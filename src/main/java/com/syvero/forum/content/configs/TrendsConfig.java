/*
 * Static configuration for the trends and forum screens. It holds activity request codes, feed and
 * social-content type numbers, server paths, a host name, thumbnail style values, a delete action
 * string, font sizes and a share-card type. Several String and int fields are not final, so code
 * elsewhere can reassign them at run time.
 */
package com.syvero.forum.content.configs;

public class TrendsConfig {
    /**
     * The request codes take the distinct values 0 to 11. SHARE_TRENDS is 2 even though it is
     * listed first, so a new code must not reuse any of them.
     */
    public static final int REQUESTCODE_TO_SHARE_TRENDS = 2;
    public static final int REQUESTCODE_TO_EDITOR = 0;
    public static final int REQUESTCODE_TO_COMMENT = 1;
    public static final int REQUESTCODE_TO_CHANGE_CARD = 3;
    public static final int REQUESTCODE_TO_JOIN_GROUP = 4;
    public static final int REQUESTCODE_TO_APP_LIBRARY = 5;
    public static final int REQUESTCODE_TO_PUBLIC = 6;
    public static final int REQUESTCODE_TO_APP = 7;
    public static final int REQUESTCODE_TO_FORUM_INFO = 8;
    public static final int REQUESTCODE_TO_FORUM_CHAT_GROUP = 9;
    public static final int REQUESTCODE_TO_FORUM_SETTING_AVATAR_IMAGE = 10;
    public static final int REQUESTCODE_TO_FORUM_SETTING_BACKGROUND_IMAGE = 11;

    /**
     * These feed type numbers share values with the request codes above (10 and 9 appear in both).
     * The two groups are separate, so do not compare across them.
     */
    public static final int TYPE_SOCIAL_FEED_WRITE = 10;
    public static final int TYPE_SOCIAL_FEED_COMMON = 9;
    public static final int TYPE_SOCIAL_FEED = 1;
    //社交动态类型:
    /**
     * 文本 ：0
     * 图片 ：1
     * 地图 ：2
     * 视频 ：3
     * 音频 ：4
     */
    public static final int SOCIAL_TYPE_TEXT = 0;
    public static final int SOCIAL_TYPE_PICTURE = 1;
    public static final int SOCIAL_TYPE_MAP = 2;
    public static final int SOCIAL_TYPE_VIDEO = 3;
    public static final int SOCIAL_TYPE_AUDIO = 4;

    public static final String GET_CLOUD_TYPE = "/user/getCloudType";
    /**
     * These paths are non-final, unlike GET_CLOUD_TYPE, so their values can be replaced at run
     * time.
     */
    public static String DO_LIKE_CANCEL = "/user/cancelDoLike";
    public static String DO_LIKE = "/user/doLike";
    public static String GET_SHAREINFO = "/user/getShareInfo";
    public static String GET_SHARE_COMPLETE_INFO = "/user/shareComplete";
    public static String GET_LIKECOMMENT_NUM = "/user/getLikeCommentCountList";
    public static final int THUMBNAIL_FACE = 0;
    public static final int THUMBNAIL_NINE = 1;
    /**
     * Mutable and starting at 0, which equals THUMBNAIL_FACE. It is expected to hold
     * THUMBNAIL_FACE or THUMBNAIL_NINE.
     */
    public static int THUMBNAIL_TYPE = 0;

    /**
     * A bare host name with no scheme. It is non-final, so it can be swapped at run time.
     */
    public static String DOMAIN = "api.css.syvero.com";

    public static final String GROUP_DETAIL_DELETE_CONTENTID = "group_detail_delete";
    public static final String ACTION_GROUP_DETAIL_DELETE = "com.syvero.forumcontent.detaildelete";

    /*几种字号标准*/
    public static final int fontSize_5 = 5;
    public static final int fontSize_12 = 12;
    public static final int fontSize_13 = 13;
    public static final int fontSize_14 = 14;
    public static final int fontSize_15 = 15;
    public static final int fontSize_16 = 16;
    public static final int fontSize_17 = 17;
    public static final int fontSize_18 = 18;
    public static final int fontSize_19 = 19;
    public static final int fontSize_20 = 20;

    /*分享topic的类型，3分享的是版块*/
    public static final String CHOOSE_CARD_FORUM_CONTENT_TYPE = "3";
}
