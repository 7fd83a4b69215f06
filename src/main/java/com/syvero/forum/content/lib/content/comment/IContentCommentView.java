/*
 * View callbacks for the result of each comment request, with one success and one failure method
 * each for list, add and delete; a delete success also receives a list position.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论
 *
 */

public interface IContentCommentView {

    <E extends IContentCommentListOutput> void onCommentListResponseSuccess(E out);

    void onCommentListResponseFailure(Throwable t);

    <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E out);

    void onCommentAddResponseFailure(Throwable t);

    <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E out, int position);

    void onCommentDelResponseFailure(Throwable t);

}
