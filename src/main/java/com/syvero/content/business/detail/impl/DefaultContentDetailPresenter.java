/*
 * Drives a content detail screen by joining two requests: the detail model's item list and the
 * comment presenter's first page of comments. requestDetail clears state, starts both requests,
 * and each reply arrives through a callback on this object: onRequestDetailSuccess/Error from the
 * model, and the IContentCommentView methods from the comment presenter. The flags
 * detailResponseOk and commentResponseOk record which replies have arrived, so whichever comes
 * second places the comment rows after the detail rows. Comment positions are shifted by the
 * number of detail items because both share one list in the view. Collaborators are created on
 * first use and dropped in onDestroy.
 */
package com.syvero.content.business.detail.impl;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentPresenter;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.business.comment.impl.DefaultContentCommentListInput;
import com.syvero.content.business.comment.impl.DefaultContentCommentPresenter;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.IContentDetailModel;
import com.syvero.content.business.detail.IContentDetailPresenter;
import com.syvero.content.business.detail.IContentDetailResult;
import com.syvero.content.business.detail.IContentDetailView;
import com.syvero.content.business.detail.bean.ContentDetailResultBean;
import com.syvero.content.business.detail.bean.item.ContentDetailImage;
import com.syvero.content.business.detail.binder.ContentDetailImageBinder;
import com.syvero.content.business.like.IContentLikePresenter;
import com.syvero.content.business.like.IContentLikeView;
import com.syvero.content.business.log.Log;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DefaultContentDetailPresenter implements IContentDetailPresenter,
        IContentDetailModel.IContentDetailModelCallback, IContentCommentView {
    protected IContentDetailModel detailModel;
    protected volatile IContentCommentPresenter commentPresenter;
    protected volatile DefaultContentCommentBinderFactory commentBinderFactory;
    protected IContentLikePresenter likePresenter;
    protected IContentDetailView detailView;
    protected IContentLikeView likeView;
    /**
     * True for a fresh load, so the next detail reply resets the view; requestMore sets it false
     * so later detail replies append instead.
     */
    protected boolean actionInit = true;
    /**
     * Set false when a load starts and true when the detail reply arrives; comment replies are
     * only pushed to the view while it is true.
     */
    protected boolean detailResponseOk = true;
    /**
     * False until the comment presenter answers; onRequestDetailSuccess only adds comment binders
     * when this is already true.
     */
    protected boolean commentResponseOk = true;
    protected boolean likeResponseOk = true;
    /**
     * Chooses between the comment branch and the like branch in requestList, requestMore and
     * onRequestDetailSuccess.
     */
    protected boolean isCommentListShowing = true;
    /**
     * Created lazily in getDetailBinderFactory with double-checked locking; volatile so a fully
     * built factory is seen by other threads.
     */
    protected volatile DefaultContentDetailBinderFactory detailBinderFactory;
    /**
     * Detail items collected so far; its size is the adapter position where the first comment row
     * starts.
     */
    protected List<IContentDetailItem> contentDetailItems = new LinkedList<>();
    protected String fileUrl;
    protected String contentId;

    public DefaultContentDetailPresenter(@NonNull IContentDetailView detailView, @NonNull String fileUrl,
                                         @NonNull String contentId) {
        this.detailView = detailView;
        this.fileUrl = fileUrl;
        this.contentId = contentId;
    }

    @Override
    public void requestDetail() {
        // Runs before the checks, so the flags and item list are cleared even when the request is
        // abandoned.
        resetStatus();
        if (TextUtils.isEmpty(contentId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getDetailModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        if (getDetailModel() != null) {
            detailResponseOk = false;
            getDetailModel().requestDetail();
        }
        // Starts the comment request right after the detail request, so both replies can arrive in
        // either order.
        requestList();
    }

    @Override
    public void requestDelete() {
        if (TextUtils.isEmpty(contentId)) {
            Log.logE("essential params is null");
            return;
        }
        if (getDetailModel() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailModel().requestDetailDelete();
    }

    @Override
    public void requestCollect(@NonNull boolean collect) {

    }

    @Override
    public void requestTipOff() {

    }

    @Override
    public void requestList() {
        // commentResponseOk goes false here and back to true in resetCommentToView or
        // appendCommentToView.
        if (isCommentListShowing && (getCommentPresenter() != null)) {
            commentResponseOk = false;
            getCommentPresenter().requestComments(this,
                    new DefaultContentCommentListInput(0));
        }
    }

    @Override
    public <I extends IContentComment> void requestAddComment(@NonNull I input) {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getCommentPresenter().requestAddComment(this, input);
    }

    @Override
    public void requestDeleteComment() {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
    }

    @Override
    public void requestDoLike() {
        if (getLikePresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getLikePresenter().requestDoLike();
    }

    @Override
    public void requestDisLike() {
        if (getLikePresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getLikePresenter().requestDisLike();
    }

    @Override
    public void requestMore() {
        // Pages the comment list when comments are shown; actionInit goes false either way, so a
        // detail reply arriving afterwards is appended rather than reset.
        if (isCommentListShowing) {
            IContentCommentPresenter comment = getCommentPresenter();
            if (comment != null) {
                commentResponseOk = false;
                comment.requestMore();
            }
        } else {
            IContentLikePresenter like = getLikePresenter();
            if (like != null) {
                likeResponseOk = false;
            }
        }
        actionInit = false;
    }

    @Override
    public <I extends IContentComment> void cacheComment(String key, @NonNull I commentCache) {
        // The cast that follows throws ClassCastException for any IContentComment that is not a
        // ContentCommentInput.
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // The given comment is forwarded to the comment presenter's cache.
        getCommentPresenter().requestCacheComment(key, (ContentCommentInput) commentCache);
    }

    @Override
    public <O extends IContentComment> O getCacheComment(String key) {
        if (getCommentPresenter() == null) {
            Log.logE("essential instance is null");
            return null;
        }
        getCommentPresenter().requestCachedComment(key);
        return null;
    }

    /**
     * Builds a new, unfilled bean on every call.
     */
    @Override
    public IContentDetailResult getResultDate() {
        ContentDetailResultBean contentDetailResultBean = new ContentDetailResultBean();
        return contentDetailResultBean;
    }

    @Override
    public void onTabChange() {

    }

    @Override
    public void onResult(IContentDetailResult result) {

    }

    /**
     * Calls onDestroy on the comment and like presenters before dropping them; detail callbacks
     * check detailView and do nothing once it is null.
     */
    @Override
    public void onDestroy() {
        detailModel = null;
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        likeView = null;
        if (likePresenter != null) {
            likePresenter.onDestroy();
            likePresenter = null;
        }
        if (detailBinderFactory != null) {
            detailBinderFactory = null;
        }
        detailView = null;
    }

    @Override
    public void onScroll(RecyclerView view, int dx, int dy) {

    }

    /**
     * Only non-network errors get a toast with the server message; both kinds show the error view.
     * detailResponseOk stays false, so later comment replies are not pushed.
     */
    @Override
    public void onRequestDetailError(ErrorUtil.NetWorkErrorResult errorResult) {
        if (detailView != null) {
            detailResponseOk = false;
            if (errorResult != null && !errorResult.isNetworkError()) {
                ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
            }
            detailView.showNetworkErrorView();
        }
    }

    @Override
    public void onRequestDetailSuccess(List<IContentDetailItem> itemList, boolean hasMore) {
        if (detailView != null) {
            detailResponseOk = true;
            if (actionInit) {
                contentDetailItems.clear();
                contentDetailItems.addAll(itemList);
            } else {
                contentDetailItems.addAll(itemList);
            }
            // Every image binder gets the URLs of all image items; for items [text, imgA, imgB]
            // both image binders receive [urlA, urlB].
            List<String> imgPaths = new ArrayList<>();
            for (IContentDetailItem item : contentDetailItems) {
                if (item instanceof ContentDetailImage) {
                    imgPaths.add(((ContentDetailImage) item).getUrl());
                }
            }
            if (detailView != null && (getDetailBinderFactory() != null)) {
                List<BaseBinder> detailBinders = new LinkedList<>();
                for (IContentDetailItem item : contentDetailItems) {
                    BaseBinder binder = getDetailBinderFactory().createBinder(item);
                    if (binder instanceof ContentDetailImageBinder) {
                        ((ContentDetailImageBinder) binder).setImgPaths(imgPaths);
                    }
                    detailBinders.add(binder);
                }

                List<BaseBinder> returnBinder = new LinkedList<>();
                if (isCommentListShowing) {
                    // If comments already arrived, their binders follow the detail binders so the
                    // view gets the full list at once; otherwise only detail binders go out and
                    // resetCommentToView later inserts the comments after them.
                    if (commentResponseOk) {
                        returnBinder.addAll(detailBinders);
                        List<? extends IContentCommentItem> commentItem = getCommentPresenter().getCommentItem();
                        for (IContentCommentItem baseBinder : commentItem) {
                            BaseBinder binder = getCommentBinderFactory().createBinder(baseBinder);
                            returnBinder.add(binder);
                        }
                    } else {
                        returnBinder.addAll(detailBinders);
                    }
                } else {
                    if (likeResponseOk) {
                        returnBinder.addAll(detailBinders);
                    } else {
                        returnBinder.addAll(detailBinders);
                    }
                }
                // A fresh load replaces the whole list and inflates the input bar; a later load
                // appends.
                if (actionInit) {
                    detailView.resetDetailToView(returnBinder, hasMore);
                    detailView.showInputBar(false);
                } else {
                    detailView.appendDetailToView(returnBinder, hasMore);
                }
            }
        }
    }

    @Override
    public void onRequestDetailDeleteError(ErrorUtil.NetWorkErrorResult errorResult) {
        if (detailView != null) {
            detailView.onDeleteDetailError(errorResult);
        }
    }

    @Override
    public void onRequestDetailDeleteSuccess() {
        if (detailView != null) {
            detailView.onDeleteDetailSuccess();
        }
    }

    /**
     * Clearing the items makes the comment offset zero until the next detail reply.
     */
    protected void resetStatus() {
        actionInit = true;
        detailResponseOk = false;
        commentResponseOk = false;
        likeResponseOk = false;
        contentDetailItems.clear();
    }

    /**
     * Created on first use with contentId and this object as callback, and created again after
     * onDestroy drops it.
     */
    protected IContentDetailModel getDetailModel() {
        if (detailModel == null) {
            detailModel = new DefaultContentDetailModel(contentId, this);
        }
        return detailModel;
    }

    protected IContentLikeView getLikeView() {
        if (likeView == null) {

        }
        return likeView;
    }

    protected IContentLikePresenter getLikePresenter() {
        if (likePresenter == null) {

        }
        return likePresenter;
    }

    /**
     * Double-checked locking on the class object, a lock shared by all instances and by the other
     * lazy getters here.
     */
    protected DefaultContentDetailBinderFactory getDetailBinderFactory() {
        if (detailBinderFactory == null) {
            synchronized (DefaultContentDetailPresenter.class) {
                if (detailBinderFactory == null) {
                    detailBinderFactory = new DefaultContentDetailBinderFactory();
                }
            }
        }
        return detailBinderFactory;
    }

    @Override
    public void onNetworkError() {

    }

    /**
     * Marks comments as arrived; if the detail rows are already shown, everything after them is
     * replaced, e.g. with 3 detail items the comment binders replace rows from position 3 on.
     */
    @Override
    public void resetCommentToView(@NonNull List<BaseBinder> commentList, boolean hasMore) {
        commentResponseOk = true;
        if (isCommentListShowing && detailResponseOk) {
            detailView.replaceDetailToView(commentList, contentDetailItems.size(), hasMore);
        }
    }

    /**
     * Further comment pages go to the end of the list, after the earlier comment rows.
     */
    @Override
    public void appendCommentToView(@NonNull List<BaseBinder> commentList, boolean hasMore) {
        commentResponseOk = true;
        if (isCommentListShowing && detailResponseOk) {
            detailView.appendDetailToView(commentList, hasMore);
        }
    }

    /**
     * Maps a comment index to an adapter position: with 3 detail items, comment 2 is row 5.
     */
    @Override
    public void notifyItemChange(@NonNull int position) {
        if (detailView != null) {
            detailView.notifyItemChange(contentDetailItems.size()+ position);
        }
    }

    @Override
    public void removeBinderToView(int position) {
        // The position is shifted by the number of detail items, as in notifyItemChange.
        detailView.removeItem(contentDetailItems.size() + position);
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onCommentListResponseError(@NonNull I errorResult) {
        if (detailView != null) {
            detailView.requestCommentListFail();
        }
    }

    /**
     * Reloads the whole comment list instead of inserting the returned binder.
     */
    @Override
    public void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> comment) {
        requestList();
    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onAddCommentResponseError(@NonNull I errorResult) {

    }

    @Override
    public <I extends IContentComment> void onDeleteCommentResponseSuccess(@NonNull I comment, int position) {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDeleteCommentResponseError(@NonNull I errorResult, int position) {

    }

    /**
     * Created with this object as its view, so its replies come back to the IContentCommentView
     * methods above.
     */
    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            synchronized (DefaultContentDetailPresenter.class) {
                if (commentPresenter == null) {
                    commentPresenter = new DefaultContentCommentPresenter(this, contentId);
                }
            }
        }
        return commentPresenter;
    }

    protected DefaultContentCommentBinderFactory getCommentBinderFactory() {
        if (commentBinderFactory == null) {
            synchronized (DefaultContentDetailPresenter.class) {
                if (commentBinderFactory == null) {
                    commentBinderFactory = new DefaultContentCommentBinderFactory();
                }
            }
        }
        return commentBinderFactory;
    }
}
