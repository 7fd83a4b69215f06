/*
 * Coordinates the comment screen between its view and a lazily created DefaultContentCommentModel,
 * and also serves as that model's callback. requestComments resets all state and loads the first
 * page, while requestMore loads the next page through the same model call. When a page arrives,
 * onCommentListSuccess either rebuilds commentItems as a title followed by the comments or a blank
 * placeholder, or appends the new comments. It then turns the items into binders with
 * DefaultContentCommentBinderFactory and hands them to the view as a reset or an append. Draft
 * comment inputs are kept per key in a lazily created CommentCacheUtils.
 */
package com.syvero.content.business.comment.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.CommentCacheUtils;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentDeleteInput;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentListInput;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.comment.IContentCommentPresenter;
import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.business.comment.bean.ContentCommentTitle;
import com.syvero.content.business.log.Log;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.tutils.ui.ToastUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 动态评论页 presenter 默认的实现类
 */

public class DefaultContentCommentPresenter implements IContentCommentPresenter, IContentCommentModel.IContentCommentModelCallback {

    protected IContentCommentView commentView;
    protected volatile IContentCommentModel commentModel;
    protected volatile DefaultContentCommentBinderFactory binderFactory;
    protected CommentCacheUtils commentCacheUtils;
    protected String hostId;
    /**
     * Everything currently shown, in display order: an optional title first, then the comments or
     * one blank placeholder.
     */
    protected List<IContentCommentItem> commentItems = new LinkedList<>();
    /**
     * True until the first successful page after a reset; it decides whether the next success
     * rebuilds the list or appends to it.
     */
    protected boolean actionInit = true;

    public DefaultContentCommentPresenter(IContentCommentView commentView, String hostId) {

        this.commentView = commentView;
        this.hostId = hostId;
    }

    @Override
    public <V extends IContentCommentView> void init(@Nullable V commentView) {
    }

    @Override
    public void requestCacheComment(@Nullable String key,
                                    @NonNull ContentCommentInput input) {
        // Created on first write, so lookups before any write return null and removals before any
        // write do nothing.
        if (commentCacheUtils == null) {
            commentCacheUtils = new CommentCacheUtils();
        }
        commentCacheUtils.putCacheObj(key, input);
    }

    @Override
    public ContentCommentInput requestCachedComment( @Nullable String key) {
        return commentCacheUtils == null
                ? null : commentCacheUtils.getCacheObj(key);
    }

    @Override
    public void removeCachedComment(@Nullable String key,
                                    boolean removeCachedImg) {
        if (commentCacheUtils != null) {
            commentCacheUtils.delCacheByKey(key, removeCachedImg);
        }
    }

    @Override
    public void requestDeleteCachedComment(String key) {
    }

    @Override
    public <V extends IContentCommentView, I extends IContentComment> void
    requestAddComment(@Nullable V commentView,
                      @NonNull I input) {

                getCommentModel().requestAddComment(input);
    }

    @Override
    public <V extends IContentCommentView, I extends IContentCommentDeleteInput> void
    requestDeleteComment(@Nullable V commentView,
                         @NonNull I input) {
                getCommentModel().requestDeleteComment(input);
    }

    @Override
    public <V extends IContentCommentView, I extends IContentCommentListInput> void
    requestComments(@Nullable V commentView,
                    @NonNull I input) {

        // 请求评论，默认进行一次初始化
        resetStatus();
        actionInit = true;

        // With an empty host id only an error is logged; the view receives no callback.
        if (TextUtils.isEmpty(hostId)) {
            Log.logE("essential params is null");
        } else if (getCommentModel() == null) {
            Log.logE("essential instance is null");
        } else {
            getCommentModel().requestCommentList();
        }
    }

    @Override
    public void requestMore() {

        // No reset here: the model pages from its last held comment. The reply is appended only if
        // an earlier page succeeded and cleared actionInit.
        if (TextUtils.isEmpty(hostId)) {
            Log.logE("essential params is null");
        } else if (getCommentModel() == null) {
            Log.logE("essential instance is null");
        } else {
            getCommentModel().requestCommentList();
        }
    }

    @Override
    public IContentCommentModel getCommentModel() {

        if (commentModel == null) {
            // Double-checked creation on a class-wide lock shared by all presenters; volatile
            // makes the built model visible to other threads. The model gets this presenter as its
            // callback.
            synchronized (DefaultContentCommentPresenter.class) {
                if (commentModel == null) {
                    commentModel = new DefaultContentCommentModel(hostId, this);
                }
            }
        }
        return commentModel;
    }

    @Override
    public List<? extends IContentCommentItem> getCommentItem() {
        // Returns the live list, not a copy, so later loads change what a caller holds.
        return commentItems;
    }

    @Override
    public void notifyItemChange(IContentCommentResult commentResult) {
    }

    @Override
    public void onDestroy() {
        // With the view dropped, later list callbacks return at the check in onCommentListSuccess.
        commentView = null;
    }

    @Override
    public void onCommentPreload() {
    }

    @Override
    public void onCommentListSuccess(List<IContentCommentItem> commentList, boolean hasMore) {
        if (commentView == null) {
            return;
        }

        //单独 action 处理，加载数据，就 clear。加载更多，就不需要
        if (actionInit) {
            commentItems.clear();
            IContentCommentItem commentTitleItem = getCommentTitleItem();
            if (commentTitleItem != null) {
                commentItems.add(commentTitleItem);
            }
            if (commentList != null && commentList.size() > 0) {
                commentItems.addAll(commentList);
            } else {
                IContentCommentItem commentBlankItem = getCommentBlankItem();
                if (commentBlankItem != null) {
                    commentItems.add(commentBlankItem);
                }
            }
        } else {
            if (commentList != null && commentList.size() > 0) {
                //加载更多，如果size>2,需要判断第2个是否是blankItem，如果是的话，删除它，再add
                if (commentItems.size() > 2) {
                    IContentCommentItem iContentCommentItem = commentItems.get(1);
                    if (iContentCommentItem.getItemType() == IContentCommentItem.TYPE_BLANK) {
                        commentItems.remove(1);
                    }
                }
                commentItems.addAll(commentList);
            }
        }
        if (commentView != null && getBinderFactory() != null) {
            List<BaseBinder> binders = new LinkedList<>();
            //准备好数据，准备回传给view层
            List<IContentCommentItem> tempCommentItemList = new LinkedList<>();
            // A rebuild sends the whole list, title included, for a reset. An append sends only
            // the new page, so the view keeps the earlier rows itself.
            if (actionInit) {
                tempCommentItemList.addAll(commentItems);
            } else {
                if (commentList != null) {
                    tempCommentItemList.addAll(commentList);
                }
            }

            for (IContentCommentItem item :
                    tempCommentItemList) {
                // Error and unknown item types give null binders, which are added to the list as
                // they are.
                BaseBinder baseBinder = getBinderFactory().createBinder(item);
                binders.add(baseBinder);
            }
            if (actionInit) {
                commentView.resetCommentToView(binders, hasMore);
            } else {
                commentView.appendCommentToView(binders, hasMore);
            }
        }
        // Stays true after a failure, since onCommentListError does not touch it, so a retry after
        // a failed first load still rebuilds the list.
        actionInit = false;
    }

    @Override
    public void onCommentListError(Throwable throwable) {

        if (commentView != null) {
            // The throwable is mapped to a NetWorkErrorResult, whose message is shown as a toast
            // before the view receives the result.
            ErrorUtil.NetWorkErrorResult errorResult = ErrorUtil.getErrorResult(throwable);
            String errorMsg = errorResult.getErrorMsg();
            ToastUtil.showTextViewPrompt(errorMsg);
            commentView.onCommentListResponseError(errorResult);
        }
    }

    @Override
    public void onAddCommentSuccess(IContentCommentItem commentItem) {

        if (commentItem != null) {
            BaseBinder binder = getBinderFactory().createBinder(commentItem);
            commentView.onAddCommentResponseSuccess(binder);
        }
    }

    @Override
    public void onAddCommentError(ErrorUtil.NetWorkErrorResult errorResult) {
         // The toast appears only for a non-empty message, while the view is notified in every
         // case.
         if (errorResult != null && !TextUtils.isEmpty(errorResult.getErrorMsg())) {
             ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
         }
        commentView.onAddCommentResponseError(errorResult);
    }

    @Override
    public void onDeleteCommentSuccess(String commentId) {
    }

    @Override
    public void onDeleteCommentError(ErrorUtil.NetWorkErrorResult errorResult) {

        if (errorResult != null
                && errorResult.isNetworkError()) {
            // Only network errors get the generic network-error toast.
            ToastUtil.showTextViewPrompt(R.string.content_net_error_toast);
        }
        commentView.onDeleteCommentResponseError(errorResult, -1);
    }

    protected void resetStatus() {
        actionInit = true;
        commentItems.clear();
        // Goes through getCommentModel, so it creates the model if none exists yet.
        getCommentModel().reset();
    }

    protected DefaultContentCommentBinderFactory getBinderFactory() {
        if (binderFactory == null) {
            synchronized (DefaultContentCommentPresenter.class) {
                if (binderFactory == null) {
                    binderFactory = new DefaultContentCommentBinderFactory();
                }
            }
        }
        return binderFactory;
    }

    /**
     * 组装评论标题数据
     */
    protected IContentCommentItem getCommentTitleItem() {

        // The counter falls back to 0 when no model is available.
        int counter = 0;
        if(getCommentModel() != null){
            counter = getCommentModel().getCommentsCounter();
        }
        return new ContentCommentTitle(counter);
    }

    /**
     * 组装评论空占位数据
     */
    protected IContentCommentItem getCommentBlankItem() {

        return new ContentCommentBlank();
    }
}
