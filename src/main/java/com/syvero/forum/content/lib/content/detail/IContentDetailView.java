/*
 * Screen-side contract a detail presenter drives. It covers loading, placeholder, network-error,
 * no-data and version-error states, binding AContentDetailBinder lists and single like or dislike
 * items, and position-based item notifications. It also opens the comment editor, scrolls to tabs
 * or targets, and reports collect and delete outcomes. Extending IDetailActivityBack adds the
 * right menu button toggle.
 */
package com.syvero.forum.content.lib.content.detail;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailPresenter;

import java.util.List;

public interface IContentDetailView extends IDetailActivityBack{

    void showPlaceHolder(boolean show);

    void bindLikeStatus();

    void finishLoad(boolean isLoadMore);

    void onDetailDeleteSuccess();

    void onDetailDeleteFailure(Exception ex);

    void dismissLoading();

    void showLoading(boolean showProgress);

    void showSpaceHolderView();

    void showNetErrorView();

    void showNoDataView();

    void showTextViewPrompt(@StringRes int resId);

    AContentDetailPresenter getPresenter();

    void notifyItemInserted(int position);

    /**
     * Takes only a count, not a start position, unlike the other two notifications.
     */
    void notifyItemRangeRemoved(int itemCount);

    void notifyItemChange(int position);

    <O extends AContentDetailBinder> void bindDetailToView(@NonNull List<O> detailList);

    <O extends AContentDetailBinder> void bindLikeToView(@NonNull O likeBean);

    <O extends AContentDetailBinder> void bindDislikeToView(@NonNull O dislikeBean);

    <O extends AContentDetailBinder> void onTabToLikeListView(int tar);

    <O extends AContentDetailBinder> void onTabToCommentListView(int tar);

    /**
     * The scene, target author, comment and parent ids, rss id and prefilled content all come from
     * the caller; no defaults are applied here.
     */
    void openCommentEditActivity(int scene, AuthorBean toAuthor, String commentId, String parentId, String rssId, String content);

    void onCollectionSuccess(boolean collect);

    void onCollectionFailure(boolean collect, Exception ex);

    void initCommentInput(AuthorBean toAuthor);

    void scrollToTargetView(int tar);

    void scrollToTabView(int tab);

    void showNetErrorToast();

    void showInputContainerView(boolean isActive);

    void resetCommentInput();

    void setOnDetailActivityBack(IDetailActivityBack back);

    void showErrorVersionView();
}
