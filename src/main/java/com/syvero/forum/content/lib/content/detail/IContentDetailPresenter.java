/*
 * Presenter contract for the detail page, typed by its view. It covers lifecycle, pull-to-refresh
 * in both directions, like, dislike, collect, delete and report requests, and adding or deleting a
 * comment by list position and id.
 */
package com.syvero.forum.content.lib.content.detail;

import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;

/**
 * @param <V> 视图接口
 */
public interface IContentDetailPresenter<V extends IContentDetailView> {

    void destroyPresenter();

    void invisiblePresenter();

    void pullDownToRefresh();

    void pullUpToRefresh();

    void requestDoLike();

    void requestLikeList();

    void requestCommentList();

    void requestCollections();

    void requestDelete();

    void requestDislike();

    void requestAddComment(IContentCommentAddInput contentCommentAddInput);

    void requestReport();

    void requestDelComment(int position, String commentId);

    /**
     * 初始化帖子详情页
     */
    void initDetail();

}
