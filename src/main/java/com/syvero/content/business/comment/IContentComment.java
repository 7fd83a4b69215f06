/*
 * Read-only view of one posted comment: its author, the author it replies to, id, text, display
 * time, pictures, and the feed, article and identity ids it belongs to.
 */
package com.syvero.content.business.comment;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.img.ImageBean;

import java.util.List;

public interface IContentComment extends IContentCommentItem {

    /** 类型 */
    int getType();

    /** 作者 */
    AuthorBean getAuthor();

    /** 被评论人 */
    AuthorBean getToAuthor();

    /** 评论id */
    String getCommentId();

    /** 创建时间 */
    String getCreateTimeText();

    /** 内容 */
    String getContent();

    /** 图片 */
    List<? extends ImageBean> getPictureList();

    /**
     * feed id
     */
    String getContentId();

    /** 文章id */
    String getRssId();

    /** 被评论的identityId */
    String getToIdentityId();

}
