/*
 * Holds the string tags that identify comment reply and comment delete events.
 */
package com.syvero.content.topline.comment.config;

public class CommentEventConfig {
    /**
     * 评论回复的事件
     */
    public static final String COMMENT_REPLY_TAG = "commentReplyTag";

    /**
     * 评论删除的事件
     */
    public static final String COMMENT_DEL_TAG = "commentDelTag";
}
