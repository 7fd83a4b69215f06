/*
 * Collects string constants for the topline feature: an API host, endpoint paths, the router URL
 * prefix and the type tags used for sharing.
 */
package com.syvero.content.topline.common.config;

public class ToplineConfig {

    /**
     * The host is kept apart from the paths below, and each path starts with a slash.
     */
    public static final String DOMAIN = "api.headline.example";

    public static final String ADD_TALK_NUMBER = "/pageView/add"; //访问量

    public static final String GET_HOT_TALK_MORE_LIST = "/user/getNewContentList";//API：  加载话题列表接口
    public static final String GET_SUBJECT_CONTENT = "/user/getSubjectContent";// API：  访问话题详情
    public static final String GET_SPECIAL_LIST = "/user/querySpecialNews";//话题详情下列表
    public static final String GET_NEWS_LIST = "/user/getNewsList";//根据条件查询列表
    /**
     * Matches the scheme and host that ContentToplineProvider registers under, so a route path can
     * follow this prefix.
     */
    public static final String TOP_LINE_URL = "toon://topline/";
    /**
     * Has the same value as TOPLINE_SHARE_SUBJECTS, so a tab code and a share type can match each
     * other.
     */
    public static final String TABCODE_SUBJECTS = "subjects";//话题tapcode
    public static final String TOPLINE_SHARE_NEWS = "news"; //toplineshare news类型
    public static final String TOPLINE_SHARE_SUBJECTS = "subjects";//话题 toplineshare subjects类型
    public static final String TOPLINE_SHARE_THINGS = "things"; //things类型
    public static final String TOPLINE_SHARE_SPECIAL = "special";         //话题 toplineshare special类型


    public static final String GET_QUESTION_LIST = "/user/getQuestionList";//获取问答的某条信息
    public static final String DELETE_QUESTION = "/user/deleteQuestion";//删除问答
    public static final String ADD_QUESTION = "/user/addQuestion";//发表的问答
}
