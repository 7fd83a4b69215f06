/*
 * Integer error codes for content requests: -1 as the default, plus codes for missing database
 * data, an unsupported interface version, and a trend, topic or forum that does not exist.
 */
package com.syvero.content.business.dependencies.util;

public class ContentErrorCode {

    /**
     * 默认错误码
     */
    public static final int ERROR_CODE_DEFAULT = -1;

    /**
     * 数据库中不存在数据(错误码为120003)
     */
    public static final int ERROR_CODE_DATA_NOT_EXISTS = 120003;

    /**
     * 该接口版本不支持(错误码为120009)
     */
    public static final int ERROR_CODE_UNSUPPORTED_VERSIONS = 120009;

    /**
     * 动态不存在
     */
    public static final int ERROR_CODE_TRENDS_NOT_EXISTS = 120006;

    /**
     * 话题不存在
     */
    public static final int ERROR_CODE_TOPIC_NOT_EXISTS = 500001;

    /**
     * 论坛不存在
     */
    public static final int ERROR_CODE_FORUM_NOT_EXISTS = 10202401;
}
