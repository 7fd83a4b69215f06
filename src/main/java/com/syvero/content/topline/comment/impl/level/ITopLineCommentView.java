/*
 * Declares what a second-level comment screen offers: its context and content id, loading and
 * reading the comment input settings, opening the input box with a flag for an outside comment
 * button, and requests to add, delete or load cached comments. requestAddComment is generic, so it
 * takes any IContentComment subtype without a cast.
 */
package com.syvero.content.topline.comment.impl.level;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;

public interface ITopLineCommentView {

    Context getContext();

    /**
     * 加载评论相关的信息
     *
     * @param commentInput
     */
    void loadCommentViewData(ContentCommentInput commentInput);


    /**
     * 打开评论输入框
     *
     * @param item
     * @param inputParams
     * @param isCommentOutClick 是否是外部评论按钮点击
     */
    void openEdt(ActionBean item, ContentCommentInput inputParams, boolean isCommentOutClick);


    <I extends IContentComment> void requestAddComment(@NonNull I iComment);

    /**
     * 请求删除评论数据
     */
    void requestDelComment(String commentId);

    /**
     * 获取输入框条件
     */
    ContentCommentInput getContentCommentInput();

    void requestCacheComment();

    String getContentId();

}
