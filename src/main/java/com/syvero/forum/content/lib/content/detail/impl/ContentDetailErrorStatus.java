/*
 * Holds the string codes for a content detail's state: no network, deleted, normal, illegal
 * content and version not supported.
 */
package com.syvero.forum.content.lib.content.detail.impl;

public class ContentDetailErrorStatus {

    //信息状态 -1 网络未连接 0 已删除 1 正常 2 非法内容
    public static final String DETAIL_STATUS_NO_NETWORD = "-1";
    public static final String DETAIL_STATUS_DELETE = "0";
    public static final String DETAIL_STATUS_NORMAL = "1";
    public static final String DETAIL_STATUS_ILLEGAL = "2";

    public static final String DETAIL_STATUS_VERSION_NOT_SUPPORT = "10";
}
