/*
 * Drives the top-line comment list: it requests pages through a lazily created
 * TopLineCommentModel, records each request in a LoadRequstRecord and handles the model's success
 * and error callbacks. requestMore and onCommentPreload each start a request, add its Subscription
 * to the record and mark it pull-loading or pre-loading. The callbacks reset that state, so a
 * later preload can run. A "NOT_ALLOW_COMMENT" error adds a placeholder item and rebuilds every
 * binder instead of showing an error. notifyItemChange patches like and count fields on a matching
 * TopLineComment and refreshes its row, and onDestroy clears the cache and the recorded
 * subscriptions.
 */
package com.syvero.content.topline.comment.impl;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.business.comment.impl.DefaultContentCommentPresenter;
import com.syvero.content.business.list.base.core.LoadRequstRecord;
import com.syvero.content.business.log.Log;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

public class TopLineCommentPresenter extends DefaultContentCommentPresenter {
    /**
     * Taken from the runtime class per instance, so a subclass such as the level presenter logs
     * under its own class name.
     */
    private final String TAG = getClass().getName();

    /**
     * Passed to the model when getCommentModel first creates it; changing it later has no effect
     * on an existing model.
     */
    protected int              type;
    /**
     * Holds the in-flight load subscriptions and the loading state; isLoading is what stops a
     * preload from overlapping a pull or another preload.
     */
    private final LoadRequstRecord mLoadRequstRecord;


    public TopLineCommentPresenter(IContentCommentView commentView, String hostId, int type) {
        super(commentView, hostId);
        this.type = type;
        mLoadRequstRecord = new LoadRequstRecord();
    }

    @Override
    public void onCommentListSuccess(List<IContentCommentItem> items, boolean hasMore) {
        super.onCommentListSuccess(items, hasMore);
        TLog.logD(TAG, "onCommentListSuccess");
        // Reset only after super has taken the items, so the next onCommentPreload is allowed to
        // start a request.
        mLoadRequstRecord.resetLoadingState();

    }

    @Override
    public void onCommentListError(Throwable throwable) {
        // With no view attached nothing happens at all, including the loading-state reset.
        if (commentView != null) {
            TLog.logD(TAG, "onCommentListError");
            mLoadRequstRecord.resetLoadingState();
            // Only an RxError with type 1, errorCode 1 and message "NOT_ALLOW_COMMENT" takes this
            // branch; TopLineLevelCommentModel emits exactly this error when the server's
            // allow-comment status is "0".
            if (throwable instanceof RxError && ((RxError) throwable).type == 1 && ((RxError) throwable).errorCode == 1 &&
                    TextUtils.equals(((RxError) throwable).message, "NOT_ALLOW_COMMENT")) {
                // Dataless placeholder item; the binder factory picks its binder from item type 6
                // alone.
                IContentCommentItem allowComment = new IContentCommentItem() {
                    @Override
                    public int getItemType() {
                        return 6;
                    }
                };
                commentItems.add(allowComment);
                if (commentView != null && getBinderFactory() != null) {
                    // Every item gets a fresh binder, so the view is reset to the full list,
                    // placeholder last, rather than having one row appended.
                    List<BaseBinder> binderList = new LinkedList<>();
                    // The loop walks a copy of commentItems, so it is not affected if the list
                    // changes while binders are created.
                    List<IContentCommentItem> tempCommentItemList = new LinkedList<>();
                    tempCommentItemList.addAll(commentItems);
                    for (IContentCommentItem bean : tempCommentItemList) {
                        BaseBinder binder = getBinderFactory().createBinder(bean);
                        binderList.add(binder);
                    }
                    commentView.resetCommentToView(binderList, false);
                }
            } else {
                // All other errors are mapped once, then shown both as a toast through
                // showErrorMsg and through the view.
                ErrorUtil.NetWorkErrorResult result = ErrorUtil.getErrorResult(throwable);
                showErrorMsg(result);
                commentView.onCommentListResponseError(result);
            }
        }
    }

    /**
     * Base rule: toast only errors that are not network errors; TopLineLevelCommentPresenter
     * overrides this to toast every error.
     */
    protected void showErrorMsg(ErrorUtil.NetWorkErrorResult result) {
        if (null != result && !result.isNetworkError()) {
            ToastUtil.showTextViewPrompt(result.getErrorMsg());
        }
    }

    @Override
    public void notifyItemChange(IContentCommentResult result) {
        // A null result or a result without a comment id changes nothing and notifies no row.
        if (result == null || TextUtils.isEmpty(result.getCommentId())) {
            return;
        }
        Iterator<IContentCommentItem> iterator = commentItems.iterator();
        // position stays null unless at least one field is actually set, so the view is notified
        // only on a real change. Example: the match at index 3 with only likeCount present sets
        // the count and calls notifyItemChange(3).
        Integer position = null;
        int itemPos = 0;
        while (iterator.hasNext()) {
            IContentCommentItem item = iterator.next();
            if (item.getItemType() == IContentCommentItem.TYPE_COMMENT) {
                if (item instanceof TopLineComment) {
                    TopLineComment topLineComment = (TopLineComment) item;
                    if (result.getCommentId().equals(topLineComment.getCommentId())) {
                        if (result.getLikeStatus() != null) {
                            // The Boolean like status is stored as 1 for true and 0 for false.
                            topLineComment.setLikeStatus(result.getLikeStatus() == true ? 1 : 0);
                            position = itemPos;
                        }
                        if (result.getLikeCount() != null) {
                            topLineComment.setLikeCount(result.getLikeCount().intValue());
                            position = itemPos;
                        }
                        if (result.getCommentCount() != null) {
                            topLineComment.setCommentCount(result.getCommentCount().intValue());
                            position = itemPos;
                        }
                        // Stops at the first comment with the id; a later item with the same id is
                        // left unchanged.
                        break;
                    }
                }
            }
            // Counts every item, including non-comment rows, so itemPos stays the item's index in
            // commentItems and in the view.
            itemPos++;
        }
        if (position != null && commentView != null) {
            commentView.notifyItemChange(position);
        }
    }


    @Override
    protected DefaultContentCommentBinderFactory getBinderFactory() {
        // Created once and kept in the inherited field; subclasses override this to supply their
        // own factory.
        if (binderFactory == null) {
            binderFactory = new TopLineCommentFactory();
        }
        return binderFactory;
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if (commentModel == null) {
            // The model gets this presenter as its callback, which routes its results into
            // onCommentListSuccess and onCommentListError.
            commentModel = new TopLineCommentModel(hostId, type, this);
        }
        return commentModel;
    }

    @Override
    protected IContentCommentItem getCommentTitleItem() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentCacheUtils != null) {
            // Cleared and dropped after the base teardown so nothing reads the cache after
            // destroy.
            commentCacheUtils.clearCache(true);
            commentCacheUtils = null;
        }

        // Done last so that the subscriptions added by requestMore and onCommentPreload are handed
        // to the record for cleanup.
        mLoadRequstRecord.clearLoadSubscription();
    }

    @Override
    public void requestMore() {
        // Without a hostId or a model, only an error is logged; no request starts and the loading
        // state stays as it was.
        if (TextUtils.isEmpty(hostId)) {
            Log.logE("essential params is null");
        } else if (getCommentModel() == null) {
            Log.logE("essential instance is null");
        } else {
            // The request starts here; it is recorded and marked as pull-loading, so
            // onCommentPreload returns early until a callback resets the state.
            Subscription subscription = getCommentModel().requestCommentList();
            mLoadRequstRecord.addLoadSubscription(subscription);
            mLoadRequstRecord.onPullLoading();
        }
    }

    @Override
    public void onCommentPreload() {
        super.onCommentPreload();
        TLog.logD(TAG, "onCommentPreload");
        //网络没开，预加在取消
        if (!networkAvailable() || mLoadRequstRecord.isLoading()) {
            // Skipped with no network or while any load is in flight, so at most one request runs
            // at a time through this record.
            return;
        }
        TLog.logD(TAG, "---preLoad");
        // Reads the commentModel field directly, so getCommentModel must already have created the
        // model before a preload.
        Subscription subscription = commentModel.requestCommentList();
        mLoadRequstRecord.addLoadSubscription(subscription);
        mLoadRequstRecord.onPreLoading();
    }

    /**
     * @return 网络是否可连接
     */
    private boolean networkAvailable() {
        // Any exception while getting the context or checking connectivity counts as no network,
        // which cancels the preload.
        try {
            Context context = AppContextUtils.getAppContext();
            return NetWorkUtil.isNetworkAvailable(context);
        } catch (Exception e) {
            return false;
        }
    }
}
