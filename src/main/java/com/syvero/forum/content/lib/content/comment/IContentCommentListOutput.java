/*
 * A status response that also carries the comments, typed as ContentCommentBean or a subclass.
 */
package com.syvero.forum.content.lib.content.comment;

import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;

import java.util.List;

/**
 * 评论接口返回对象
 *
 */

public interface IContentCommentListOutput extends IContentCommentOutput {

    List<? extends ContentCommentBean> getCommentList();

}
