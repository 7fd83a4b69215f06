/*
 * Serializable query for a comment list: start and end ids, line, rss and content ids.
 */
package com.syvero.forum.content.lib.content.comment;

import java.io.Serializable;

/**
 * 评论传入参数
 *
 */

public interface IContentCommentListInput extends Serializable {

    String getStartId();

    String getEndId();

    String getLine();

    String getRssId();

    String getContentId();

}
