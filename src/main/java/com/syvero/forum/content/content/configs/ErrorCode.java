/*
 * Final class of int error-code constants, falling into four-digit codes from 1001 to 2001,
 * six-digit codes and eight-digit codes. Several names carry a different number from their value;
 * for example, ERROR_CODE_120010 holds 10200003. Compare against the constant itself, not the
 * digits in its name.
 */
package com.syvero.forum.content.content.configs;

public final class ErrorCode {
    //举报者，已提交举报，无需重复举报
    public static final int ERROR_CODE_102004 = 102004;
    // 用户拉黑了
    public static final int ERROR_CODE_120006 = 120006;
    //被举报了，被禁言了，该用户正在限制禁言，无法发表话题
    public static final int ERROR_CODE_120009 = 120009;
    /**
     * Has no description; its value matches the digits in its name.
     */
    public static final int ERROR_CODE_128247 = 128247;
    // 其他错误
    public static final int ERROR_CODE_FORUM_DISMISS = 1001;
    public static final int ERROR_CODE_NO_DATA = 1002;
    /**
     * 1001, 1002 and 1003 are consecutive, so the three general codes are distinct from each other
     * and from the network code 2001.
     */
    public static final int ERROR_CODE_UNKNOWN = 1003;
    // 网络错误
    public static final int ERROR_CODE_ERROR_NET = 2001;
    //无法查询到帖子 强行删除
    public static final int ERROR_CODE_120010 = 10200003;
    //服务忙，请稍候再试
    public static final int ERROR_CODE_120003 = 10202401;
    //没有权限编辑分类
    public static final int ERROR_CODE_500001 = 10202545;
    // 无法查询到帖子类型
    public static final int ERROR_CODE_128205 = 128205;
    //群分类数已达上限
    public static final int ERROR_CODE_GROUP_TOPIC_TYPE_MAX = 10202337;
    //此分类已被删除
    public static final int ERROR_CODE_TYPE_DELETED = 10202369;

    //无法查询到版主，该分类已被删除
    public static final int ERROR_CODE_128213 = 128213;

    // 该帖子已被删除
    public static final int ERROR_CODE_128214 = 128214;
}
