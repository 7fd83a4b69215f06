/*
 * Read-only, Serializable contract for adding a comment: the text, the author, pictures, rss and
 * content ids, the replied-to comment, feed and author, and extra parameters.
 */
package com.syvero.forum.content.lib.content.comment;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.bean.ImageItem;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 评论传入参数
 *
 */

public interface IContentCommentAddInput extends Serializable {

    String getContent();

    AuthorBean getAuthor();

    List<ImageItem> getPictureList();

    String getRssId();

    String getContentId();

    String getToCommentId();

    AuthorBean getToAuthor();

    String getToFeedId();

    Map<String, Object> getExtraInputParams();

}
