/*
 * Presenter actions that load, add or delete comments; a delete also passes the list position.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论
 *
 */

public interface IContentCommentPresenter {

    void requestCommentList();

    void requestAddComment(IContentCommentAddInput input);

    void requestDelComment(String commentId, int position);

}
