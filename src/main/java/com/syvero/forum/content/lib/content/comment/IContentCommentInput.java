/*
 * Identifies one comment by feed, content and comment id.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论传入参数
 *
 */

public interface IContentCommentInput {

    String getFeedId();

    String getContentId();

    String getCommentId();

}
