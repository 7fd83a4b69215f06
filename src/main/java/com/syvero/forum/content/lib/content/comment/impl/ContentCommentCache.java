/*
 * Groups static, argument-less operations for adding, querying, deleting and clearing locally
 * cached comments, together with a preference-file name constant.
 */
package com.syvero.forum.content.lib.content.comment.impl;

/**
 * 评论本地缓存类
 */
public final class ContentCommentCache {

    private static final String NAME = "CONTENT_COMMENT_RECORD_UNFINISHED_NAME";

    /**
     * 添加评论到本地
     */
    public static void addToCache() {

    }

    /**
     * 查询缓存中，有无评论
     */
    public static void queryInCache() {

    }

    /**
     * 删除本地评论
     */
    public static void delInCache() {

    }

    /**
     * 清除缓存
     */
    public static void clearCache() {

    }
}
