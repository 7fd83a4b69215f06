/*
 * Shared constants for the forum content screens: role codes, paging flags, list-source and
 * feed-type ids, request paths, tracking keys and extra-data keys. Role codes are strings, while
 * paging flags, list sources and feed types are ints, so each group must be compared in its own
 * type.
 */
package com.syvero.forum.content.content.configs;

public final class ForumContentConfigs {

    /**
     * A package-qualified string, unlike the short keys further down.
     */
    public static final String FORUM_CONTENT_TYPE_REFRESH = "com.syvero.forum.content.TypeRefresh";

    /**
     * 版主
     */
    public static final String MODERATOR = "1";
    /**
     * 管理者
     */
    public static final String MANAGER = "2";
    /**
     * 用户
     */
    public static final String USER = "3";
    /**
     * 游客
     */
    public static final String TOURIST = "4";

    /**
     * 有更多数据
     */
    public static final int HAS_MORE_DATA = 1;
    /**
     * 没有更多数据
     */
    public static final int HAS_NO_MORE_DATA = 0;


    //界面刷新延时时间
    public static final long FORUM_CONTENT_UI_DELAY_TIME = 200;

    /**
     * 类型列表最大条数
     */
    public static final int TYPE_LIST_MAX_SIZE = 50;

    /**
     * 我的主题  精华列表
     */
    public static final int LIST_SOURCE_MINE = 0;
    /**
     * List sources run 0 to 3, with LIST_SOURCE_MINE above at 0, and no two of them share a value.
     */
    public static final int LIST_SOURCE_FORUM_MAIN = 1;
    public static final int LIST_SOURCE_ESSENTIAL = 2;
    public static final int LIST_SOURCE_TOPIC_TYPE = 3;
    /* 活动类型*/
    public static final int TYPE_ACTIVITY_FEED = 2;

    /**
     * 资讯期刊
     */
    public static final int TYPE_FORUM_INFO_FEED = -1;
    /**
     * 应用商店
     */
    public static final int TYPE_FORUM_APP_FEED = -2;
    /**
     * 置顶
     */
    public static final int TYPE_FORUM_TOP_FEED = -3;
    /**
     * 群组信息
     */
    public static final int TYPE_FORUM_GROUP_FEED = -4;
    /**
     * 分享类型
     */
    public static final int TYPE_FORUM_MAIN_FEED = 17;
    /**
     * The positive feed types (2, 17, 18, 19, 21) never coincide with the negative ones (-1 to
     * -4), so the sign alone separates these two groups.
     */
    public static final int TYPE_FORUM_CREATED_FEED = 18;
    public static final int TYPE_SHARE_CARD_FEED = 19;
    public static final int TYPE_SHARE_HTML_FEED = 21;


    /**
     * 获取群组内容列表的路径
     */
    public static final String PATH_GET_GROUPCONTENTLIST = "/user/getGroupContentList";
    /**
     * 请求话题类型列表的路径
     */
    public static final String PATH_GET_CLASSIFYLIST = "/user/getClassifyList";
    /**
     * 请求添加话题类型的路径
     */
    public static final String PATH_ADD_CLASSIFY = "/user/addClassify";
    /**
     * 请求删除话题类型的路径
     */
    public static final String PATH_DELETE_CLASSIFY = "/user/deleteClassify";
    /**
     * Uses the same "/user/" prefix as the other classify paths; this one carries the
     * classification order update.
     */
    public static final String PATH_POST_UPDATE_GROUP_TYPE_LIST = "/user/updateClassifyOrder";

    /**
     * An int request code of 1; the contracts' onActivityResult methods take requestCode as an
     * int, the same type.
     */
    public static final int REQUEST_CODE_TOPICTYPE_ADD = 1;

    /**
     * The BURIED_ keys are lowercase with underscores, except GroupClassify and GroupManageNote,
     * which are written in Pascal case.
     */
    public static final String BURIED_SOURCE_PAGE = "source_page";

    public static final String BURIED_POST_CLASSIFY = "post_classify";
    public static final String BURIED_POST_ID = "post_id";
    public static final String BURIED_POST_NAME = "post_name";

    public static final String BURIED_GROUP_NAME = "group_name";
    public static final String BURIED_GROUP_ID = "group_id";

    public static final String BURIED_GROUP_CLASSIFY = "GroupClassify";
    public static final String BURIED_GROUP_MANAGE_NOTE = "GroupManageNote";


    //群组主页 我的主题 精华话题路径
    /**
     * 我的主题URL
     */
    public static final String URL_OF_MY_TOPIC = "/user/getContentListByFeedId";
    /**
     * The URL_OF_ constants share the "/user/" prefix with the PATH_ constants above.
     */
    public static final String URL_OF_MY_COMMENT = "/user/getCommentListByUser";
    public static final String URL_OF_MY_TOPIC_REFINE = "/user/getEssentialContentList";


    /**
     * Private and empty, so the class cannot be instantiated and only its static members are used.
     */
    private ForumContentConfigs() {
    }


    public static final String ADDED_TYPE_ITEM = "addedTypeItem";

    //群组主页 类型页

    /**
     * 进入群主页用到的Key
     */
    public static final String GROUP_FEEDID = "groupFeedId";

    /**
     * Each key is a distinct string. GROUP_FEEDID is "groupFeedId" and FEEDID is "feedId", so a
     * value stored under one of them is not found under the other.
     */
    public static final String GROUP_TYPE_ID = "groupTypeId";
    public static final String GROUP_TYPE_NAME = "groupTypeName";
    public static final String GROUP_TYPE_SORT = "groupTypeSort";
    public static final String GROUP_TYPE_ACTIVITY_SOURCE_CHANNEL = "sourceChannel";
    public static final String GROUP_IDENTITY = "groupIdentity";
    public static final String FEEDID = "feedId";
    public static final String GROUP_NAME = "groupName";
}
