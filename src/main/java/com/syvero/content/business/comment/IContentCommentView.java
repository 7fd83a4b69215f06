/*
 * Callbacks that a comment screen implements so the presenter can update it. Through them the
 * presenter adds a single row, appends or resets rows as binders, removes or refreshes a row by
 * position, and reports list, add, delete and network errors. Delete results carry the row
 * position, so the view knows which row they concern.
 */
package com.syvero.content.business.comment;

import android.support.annotation.NonNull;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.util.ErrorUtil;

import java.util.List;

/**
 * 对评论功能的view封装
 */
public interface IContentCommentView {
    <O extends IContentCommentPresenter> O getCommentPresenter();
    <I extends IContentComment> void onDeleteCommentResponseSuccess(@NonNull I comment, int position);
    <I extends ErrorUtil.NetWorkErrorResult> void onDeleteCommentResponseError(@NonNull I errorResult, int position);
    void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> binder);
    <I extends ErrorUtil.NetWorkErrorResult> void onAddCommentResponseError(@NonNull I errorResult);
    void removeBinderToView(int position);
    <I extends ErrorUtil.NetWorkErrorResult> void onCommentListResponseError(@NonNull I errorResult);
    void notifyItemChange(@NonNull int position);
    void appendCommentToView(@NonNull List<BaseBinder> binders , boolean hasMore);
    void resetCommentToView(@NonNull List<BaseBinder> binders , boolean hasMore);
    void onNetworkError();
}
