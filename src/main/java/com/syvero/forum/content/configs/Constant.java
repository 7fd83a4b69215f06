/*
 * String constants shared across the forum content code: field names (status, code, purpose,
 * appId, forumId, feedId, broadcastWithForumClassify), a comma separator, an "http" prefix and
 * three two-letter prefixes ending in an underscore. There is no behaviour here, only static
 * finals.
 */
package com.syvero.forum.content.configs;

public class Constant {
    //http请求前缀
    public static final String STRING_HTTP = "http";

    //错误码字段
    public static final String STRING_STATUS = "status";
    public static final String STRING_CODE = "code";
    /**
     * A comma, used as a separator.
     */
    public static final String STRING_COMMA = ",";
    public static final String STRING_PURPOSE = "purpose";
    public static final String STRING_APP_ID = "appId";
    /**
     * The "final static" modifier order has the same effect as "static final" on the other fields.
     */
    public final static String STRING_BROADCAST_WITH_FORUM_CLASSIFY = "broadcastWithForumClassify";
    public static final String STRING_C_ = "c_";
    public static final String STRING_O_ = "o_";
    public static final String STRING_S_ = "s_";
    public static final String STRING_FORUM_ID = "forumId";
    public static final String STRING_FEED_ID = "feedId";

}
