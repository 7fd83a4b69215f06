/*
 * Defines four string constants that name the keys for the comment bean, the content id, the
 * comment id and the identify value.
 */
package com.syvero.content.business.comment.config;

/**
 * 评论页跳转意图配置
 */
public class CommentIntentConfig {

    public static final String COMMENT_BEAN_KEY = "commentBeanKey";

    public static final String CONTENT_ID = "contentId";

    public static final String COMMENT_ID = "commentId";

    public static final String IDENTIFY = "identify";

}
