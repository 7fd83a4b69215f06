/*
 * Runs a content detail screen by loading the detail item, its comment list and its like list,
 * then building one flat, ordered list of binders for the view: author header, body items,
 * divider, tab row, and then either comment or like rows with a footer. Each source's success
 * handler records its request status, queues its type for author matching and calls
 * synchroniseFeed. The call that finds all three statuses at SUCCESS (and getExtraJudgment true)
 * passes through requestFeed into onFeedListResponse, which merges author beans into mFeedHashMap,
 * runs the queued matching hooks and calls synchroniseDetail to rebuild and rebind. Comments and
 * likes go through inner presenters and views that are created on first use and whose callbacks
 * feed back into this class. Subclasses supply the models, the binder factory, the collection
 * observable and the like scene, and RxJava subscriptions are collected so destroyPresenter can
 * cancel them.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.util.CommonUtils;
import com.syvero.content.business.dependencies.widgets.voice.ContentAudioController;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.EventTrendsDelete;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentBuildAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentModel;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentPresenter;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentView;
import com.syvero.forum.content.lib.content.comment.impl.CommentInputRecorder;
import com.syvero.forum.content.lib.content.config.CollectionsConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailInput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailModel;
import com.syvero.forum.content.lib.content.detail.IContentDetailPresenter;
import com.syvero.forum.content.lib.content.detail.IContentDetailView;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentEmptyBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFeedBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFooterEmptyBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLikeBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLikeEmptyBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTabBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDivisionItemBean;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTabBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailVoiceBinder;
import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;
import com.syvero.forum.content.lib.content.like.impl.AContentLikePresenter;
import com.syvero.forum.content.lib.content.like.impl.AContentLikeView;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeInput;
import com.syvero.forum.content.lib.content.like.impl.ContentLikeService;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.forum.content.lib.content.util.StringUtils;
import com.syvero.forum.content.router.CollectionModuleRouter;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Abstract so that each concrete screen supplies its own models, binder factory, collection
 * observable, like scene and report parameters, while loading, merging, tab switching, drafts and
 * collections are handled here.
 */
public abstract class AContentDetailPresenter implements IContentDetailPresenter<AContentDetailView> {

    private static final String LOG_TAG = AContentDetailPresenter.class.getSimpleName();

    public static final int DEL_TOPIC_ERROR_CODE = 500001;

    public static final int DEL_TRENDS_ERROR_CODE = 120006;

    public static final int DEL_FORUM_ERROR_CODE = 120003;
    /**
     * Delay passed to ThreadPool.postDelayed in triggerMediaControl; it comes on top of the 100
     * delay used when synchroniseDetail posts scrollToMediaRunnable, so playback is only asked for
     * after the scroll has run.
     */
    protected static final int DELAY_FOCUS_MEDIA_PLAY = 600;
    protected static final int REPORT_PARAM_SIZE = 8;
    /**
     * Request code handed to the view when it opens the comment editor; onAcitivtyResult ignores
     * results that carry any other code.
     */
    private static final int REQUEST_COMMENTACTIVITY_CODE = 1280;
    protected String rssId;
    protected String feedId;
    protected String trendsId;
    protected String line = "20";
    protected String startId;
    protected String endId;
    /**
     * Random id made in the constructor; it is stamped on every voice item in
     * createBinderContentDetailBody and passed to ContentAudioController.destory, so this screen's
     * audio can be released by id.
     */
    protected String presenterIdentification;
    /**
     * Flat list bound to the view and rebuilt from scratch by synchroniseDetail; currentTabIndex,
     * mMediaIndex and the positions given to notifyTabItemBinder all index into it, so they only
     * hold against the latest rebuild.
     */
    protected List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
    /**
     * Types whose author info still has to be filled; queuingMatchingForFeedInfo adds each type at
     * most once and onFeedListResponse drains it in DETAIL, COMMENT, LIKE order.
     */
    protected ArrayList<DetailWaitingMatchingDataType> mRequestMatchingFeedList = new ArrayList<DetailWaitingMatchingDataType>(3);
    protected IContentDetailView mContentDetailView;
    /**
     * Author beans keyed by identity id, seeded with the logged-in user in the constructor and
     * extended by onFeedListResponse; it is read with feedId for the comment input and the like
     * presenter.
     */
    protected HashMap<String, AuthorBean> mFeedHashMap;
    /**
     * Logged-in user as an author; it stays null when LoginUtils has no id, and
     * openCommentEditActivity then passes null as the sending author.
     */
    protected AuthorBean myAuthorBean;
    /**
     * Draft key set in openCommentEditActivity and reused when the editor result comes back and
     * when an added comment succeeds.
     */
    private String mRecorderKey;
    /**
     * Comment being replied to, or null for a top-level comment; readyAddCommentInput reads its id
     * and author to address the reply.
     */
    private ContentCommentBean mCommentBean;
    /**
     * Last first-visible positions seen on the comment and like tabs, recorded by onScrollingIndex
     * and used by computeTabChangeScrollIndex when a tab is switched back to.
     */
    private int currentCommentIndex = 0;
    private int currentLikeIndex = 0;
    /**
     * Position of the tab binder in detailBinders, set by synchroniseDetail to the last index of
     * the header part.
     */
    private int currentTabIndex = 0;
    /**
     * Latest first-visible position regardless of tab; computeTabChangeScrollIndex compares it
     * with currentTabIndex to tell whether the tab row is still on screen.
     */
    private int currentFirstVisitedIndex = 0;
    /**
     * Status per data source; synchroniseFeed passes only when the detail, comment and like
     * statuses are all SUCCESS, and resetData returns all four to INIT before a new load.
     */
    protected DetailDataRequestStatus detailDataRequestStatus = DetailDataRequestStatus.INIT;
    protected DetailDataRequestStatus commentListDataRequestStatus = DetailDataRequestStatus.INIT;
    protected DetailDataRequestStatus likeListDataRequestStatus = DetailDataRequestStatus.INIT;
    protected DetailDataRequestStatus feedListDataRequestStatus = DetailDataRequestStatus.INIT;
    protected boolean isInitDetail = false;
    /**
     * Set to true the first time all three sources have succeeded; nothing in this class sets it
     * back, and isReliability exposes it.
     */
    protected boolean reliability = false;
    /**
     * Set when the detail is shown as missing or deleted, when a delete succeeds, on a not-exists
     * error or on a matching delete event; while it is set, openCommentEditActivity returns at
     * once.
     */
    protected boolean detailDeleteStatus = false;
    /**
     * Set only in requestDetail when the response's identity id equals feedId; nothing here clears
     * it.
     */
    protected boolean isBelongToMe = false;
    /**
     * Decides which list follows the tab row; COMMENT by default, switched by the tab handlers and
     * read by pull-up loading, hasMore and the delete and like callbacks.
     */
    protected ContentDetailTabStatus currentTabStatus = ContentDetailTabStatus.COMMENT;
    /**
     * Holds the detail, delete and collection subscriptions; destroyPresenter unsubscribes and
     * nulls it, and later requests then run without being tracked.
     */
    protected CompositeSubscription subscription;
    protected AContentCommentPresenter detailCommentPresenter;
    protected AContentCommentView detailCommentView;
    protected AContentLikePresenter detailLikePresenter;
    protected AContentLikeView detailLikeView;
    /**
     * When true, synchroniseDetail posts scrollToTabRunnable instead of the media scroll; the
     * runnable clears it so later rebuilds do not scroll again.
     */
    protected boolean scrollToTab;
    /**
     * Binder position for the first media scroll, with -1 meaning none; clamped in the
     * constructor, raised by one when a type 5 item is found, and reset to -1 by either runnable.
     */
    private int mMediaIndex;
    /**
     * Last detail response, reused each time synchroniseDetail rebuilds the header part.
     */
    protected ContentDetailOutput detailOutput;
    /**
     * Posted by synchroniseDetail when scrollToTab is set; it scrolls to the tab row and opens the
     * editor with isFromList true, which opens nothing when comments already exist.
     */
    protected Runnable scrollToTabRunnable = new Runnable() {
        @Override
        public void run() {
            mContentDetailView.scrollToTabView(currentTabIndex);
            openCommentEditActivity(null, null, true);
            // Cleared so that the next rebuild, for example after a tab switch, neither scrolls
            // nor opens the editor again.
            scrollToTab = false;
            // The media target is dropped as well, since the tab scroll has taken its place.
            mMediaIndex = -1;
        }
    };
    /**
     * Posted only when a media index is set and scrollToTab is false; it scrolls to that binder
     * and starts playback if the binder there is a voice binder.
     */
    protected Runnable scrollToMediaRunnable = new Runnable() {
        @Override
        public void run() {
            mContentDetailView.scrollToTargetView(mMediaIndex);
            triggerMediaControl(mMediaIndex);
            // Reset so that later rebuilds neither scroll nor start playback again.
            mMediaIndex = -1;
        }
    };

    /**
     * The annotations are not enforced: a null view or an empty rssId is only logged, and then
     * every field keeps its default value.
     */
    public AContentDetailPresenter(@NonNull IContentDetailView contentDetailView,
                                   @NonNull String feedId,
                                   @NonNull String trendsId,
                                   @NonNull String rssId,
                                   @NonNull int mediaIndex,
                                   @NonNull boolean scrollToTab) {

        if (contentDetailView == null) {
            ContentLog.log_e(LOG_TAG, "param mContentDetailView must not be null");
        } else if (TextUtils.isEmpty(rssId)) {
            ContentLog.log_e(LOG_TAG, "param rssId must not be null");
        } else {
            // A fresh id for each presenter, so audio started from this screen can be released
            // without touching other screens.
            presenterIdentification = UUID.randomUUID().toString();
            mFeedHashMap = new HashMap<>(20);
            // The logged-in user, if any, is added to the author map up front so the comment input
            // and editor have an author before any merge.
            if (!TextUtils.isEmpty(LoginUtils.getInstance().getId())) {
                myAuthorBean = new AuthorBean(
                        LoginUtils.getInstance().getId(),
                        LoginUtils.getInstance().getTitle(),
                        LoginUtils.getInstance().getTarget(),
                        LoginUtils.getInstance().getAvatar());
                mFeedHashMap.put(LoginUtils.getInstance().getId(), myAuthorBean);
            }
            mContentDetailView = contentDetailView;
            this.trendsId = trendsId;
            this.rssId = rssId;
            this.feedId = feedId;
            // Values below -1 are clamped, for example -5 becomes -1; 0 and higher are kept as
            // given.
            mMediaIndex = mediaIndex < -1 ? -1 : mediaIndex;
            this.scrollToTab = scrollToTab;
            subscription = new CompositeSubscription();
        }
    }

    /**
     * Starts the three loads that synchroniseFeed later waits on; resetData runs first so SUCCESS
     * statuses left from an earlier load cannot let the new load merge early.
     */
    @Override
    public synchronized void initDetail() {
        // With no network, only the error view is shown and nothing is requested. The isInitDetail
        // flag stops a second load from starting while one is in progress, until synchroniseDetail
        // or a failed request clears it.
        if (!checkoutNetworkAvailable() && mContentDetailView != null) {
            mContentDetailView.showNetErrorView();
        } else if (!isInitDetail) {
            isInitDetail = true;
            resetData();
            if (mContentDetailView != null) {
                mContentDetailView.showPlaceHolder(true);
            }
            // The detail, comment list and like list are requested one after another; their
            // responses can arrive in any order, and the merge passes on whichever success comes
            // last.
            requestDetail();
            requestCommentList();
            requestLikeList();
        }
    }

    /**
     * Clears the statuses, the comment input and both sub-lists before a reload; detailOutput,
     * mFeedHashMap and the matching queue are left as they are.
     */
    protected void resetData() {
        detailDataRequestStatus = DetailDataRequestStatus.INIT;
        commentListDataRequestStatus = DetailDataRequestStatus.INIT;
        likeListDataRequestStatus = DetailDataRequestStatus.INIT;
        feedListDataRequestStatus = DetailDataRequestStatus.INIT;
        if (mContentDetailView != null) {
            this.mContentDetailView.resetCommentInput();
        }
        if (getDetailCommentPresenter() != null) {
            getDetailCommentPresenter().resetCommentList();
        }

        if (getContentDetailLikePresenter() != null) {
            getContentDetailLikePresenter().resetLikeList();
        }
    }

    /**
     * A null input is ignored; otherwise the comment presenter sends it and reports back through
     * the callbacks built in getDetailCommentView.
     */
    @Override
    public void requestAddComment(IContentCommentAddInput input) {
        if (input != null) {
            if (getDetailCommentPresenter() != null) {
                getDetailCommentPresenter().requestAddComment(input);
            }
        }
    }


    /**
     * Negative indexes are ignored; the presenter takes the comment id first and the index second,
     * the reverse of this method.
     */
    @Override
    public void requestDelComment(int index, String commentId) {
        if (index >= 0) {
            if (getDetailCommentPresenter() != null) {
                getDetailCommentPresenter().requestDelComment(commentId, index);
            }
        }
    }

    /**
     * When offline, the like control's state is redrawn and the button made clickable again, and
     * nothing is sent. A request also needs non-empty feedId and rssId; its result comes back
     * through the like view callbacks, which remove the loading shown here.
     */
    @Override
    public void requestDoLike() {
        if (!checkoutNetStatusBeforeLikeControl()) {
            if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
            }
            return;
        }

        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        if (mContentDetailView != null) {
            mContentDetailView.showLoading(true);
        }
        ContentLikeInput input = new ContentLikeInput(feedId, rssId);
        ContentLikeService.getInstance().requestDoLike(getContentDetailLikeView(), getContentDetailLikePresenter(), input, null);
    }

    /**
     * Same checks and flow as requestDoLike, but it asks the like service to undo the like.
     */
    @Override
    public void requestDislike() {
        if (!checkoutNetStatusBeforeLikeControl()) {
            if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
            }
            return;
        }

        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        if (mContentDetailView != null) {
            mContentDetailView.showLoading(true);
        }
        ContentLikeInput input = new ContentLikeInput(feedId, rssId);
        ContentLikeService.getInstance().requestUndoLike(getContentDetailLikeView(), getContentDetailLikePresenter(), input, null);
    }

    /**
     * Returns network availability; when offline, doBeforeNetwork has already shown a prompt, and
     * the like state is redrawn so the control matches the data.
     */
    private boolean checkoutNetStatusBeforeLikeControl() {
        boolean isAvailable = doBeforeNetwork();
        if (!isAvailable && mContentDetailView instanceof AContentDetailView) {
            ((AContentDetailView) mContentDetailView).updateLikeStatus();
        }
        return isAvailable;
    }

    /**
     * The default hands the authors straight to onFeedListResponse, which is the step that ends
     * the merge with synchroniseDetail.
     */
    protected void requestFeed(List<AuthorBean> list) {
        onFeedListResponse(list);
    }

    /**
     * Builds an input from the current ids, runs the model call on the io scheduler and handles
     * results on the main thread; it does nothing without rssId or a model.
     */
    protected void requestDetail() {
        if (TextUtils.isEmpty(rssId)) {
            return;
        }

        IContentDetailInput iContentDetailInput = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return rssId;
            }

            @Override
            public String getFeedId() {
                return feedId;
            }

            @Override
            public String getTrendsId() {
                return trendsId;
            }
        };
        if (getContentDetailModel() != null) {
            // The model is cast, so getContentDetailModel must return an AContentDetailModel for
            // this call to work.
            Observable<? extends ContentDetailOutput> observable = ((AContentDetailModel) getContentDetailModel()).requestDetail(iContentDetailInput);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ContentDetailOutput>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed detail load shows the no-data view, marks the detail
                            // deleted and frees initDetail for another try.
                            if (mContentDetailView != null) {
                                synchroniseDetailFail(DetailWaitingMatchingDataType.DETAIL);
                            }
                            detailDataRequestStatus = DetailDataRequestStatus.FAILURE;
                            isInitDetail = false;
                            // An RxError with code -1 shows the network error view after the
                            // no-data view.
                            if (e instanceof RxError &&
                                    ((RxError) e).errorCode == -1 &&
                                    mContentDetailView != null) {
                                mContentDetailView.showNetErrorView();
                            }
                        }

                        @Override
                        public void onNext(ContentDetailOutput o) {
                            // The status is set before onDetailResponse, so the synchroniseFeed
                            // call made inside it already counts this source.
                            detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                            if (o != null) {
                                if (TextUtils.equals(o.getIdentityId(), feedId)) {
                                    isBelongToMe = true;
                                }
                                onDetailResponse(o);
                            }
                        }
                    });
            // Tracked so destroyPresenter can cancel it; after destroy the field is null and the
            // subscription is not kept.
            if (this.subscription != null) {
                this.subscription.add(subscription);
            }
        }
    }

    @Override
    public void requestCommentList() {
        // Uses the comment presenter made on first use; its results arrive in the comment view
        // callbacks.
        getDetailCommentPresenter().requestCommentList();
    }

    @Override
    public void requestLikeList() {
        // Skipped when rssId is empty; otherwise the results arrive in the like view callbacks.
        if (!TextUtils.isEmpty(rssId)) {
            getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), rssId);
        }
    }

    @Override
    public void requestCollections() {
    }

    protected abstract void requestEssential();

    protected abstract void requestTop();

    @Override
    public void requestReport() {

    }

    protected abstract void requestShare(@NonNull ImageView postDetailShare);

    protected abstract String getCollectionType();

    protected abstract String getCollectionId();

    /**
     * Factory that turns each item bean into a binder; while it returns null, synchroniseDetail
     * leaves detailBinders and the view unchanged.
     */
    protected abstract ContentDetailBinderFactory getContentDetailBinderFactory();

    /**
     * Model for the inner comment presenter built in getDetailCommentPresenter.
     */
    protected abstract AContentCommentModel getContentDetailCommentModel();

    /**
     * Returning null skips both requestDetail and requestDelete; any other value is cast to
     * AContentDetailModel.
     */
    protected abstract IContentDetailModel getContentDetailModel();

    @Override
    public void pullDownToRefresh() {
    }

    @Override
    public void pullUpToRefresh() {
        // Only the list behind the current tab is asked for more; its response goes through the
        // same callbacks as the first page and so through synchroniseFeed too.
        if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
            if (getDetailCommentPresenter() != null) {
                getDetailCommentPresenter().requestCommentList();
            }
        } else if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            if (getContentDetailLikePresenter() != null) {
                getContentDetailLikePresenter().requestLikeList(getContentDetailLikeView(), rssId);
            }
        }
    }

    /**
     * Adds each non-null author under its identity id, so a later author with the same id replaces
     * an earlier one, then updates the like presenter, runs the hooks for queued types and
     * rebuilds the view.
     */
    protected void onFeedListResponse(@NonNull List<AuthorBean> authorList) {
        if (authorList != null) {
            for (AuthorBean authorBean :
                    authorList) {
                if (authorBean != null) {
                    mFeedHashMap.put(authorBean.getIdentityId(), authorBean);
                }
            }
            if (getContentDetailLikePresenter() != null) {
                // The like presenter gets the author stored for feedId, or null if that id has not
                // been merged.
                getContentDetailLikePresenter().setmContentFeed(mFeedHashMap.get(feedId));
            }
        }

        // Each queued type is filled and then removed, so a hook runs once per queueing; a type
        // queued later waits for the next merge.
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.DETAIL)) {
            matchingFillingAuthorFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.DETAIL);
        }
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.COMMENT)) {
            matchingFillingCommentFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.COMMENT);
        }
        if (mRequestMatchingFeedList.contains(DetailWaitingMatchingDataType.LIKE)) {
            matchingFillingLikeFeedInfo();
            mRequestMatchingFeedList.remove(DetailWaitingMatchingDataType.LIKE);
        }
        // Runs even when authorList is null, so the screen is still rebuilt.
        synchroniseDetail();
    }

    /**
     * Empty by default; onFeedListResponse calls it when DETAIL is queued, before the rebuild.
     */
    protected void matchingFillingAuthorFeedInfo() {

    }

    /**
     * Empty by default; called when COMMENT is queued, before the rebuild.
     */
    protected void matchingFillingCommentFeedInfo() {

    }

    /**
     * Empty by default; called when LIKE is queued, before the rebuild.
     */
    protected void matchingFillingLikeFeedInfo() {

    }

    /**
     * Adds the type only if absent, so the list never holds more than the three enum values.
     */
    protected void queuingMatchingForFeedInfo(DetailWaitingMatchingDataType type) {
        if (!mRequestMatchingFeedList.contains(type)) {
            mRequestMatchingFeedList.add(type);
        }
    }

    /**
     * Updates the error views from the status, stores the output, queues DETAIL and offers the
     * single author to synchroniseFeed; the merge still waits for comments and likes.
     */
    protected void onDetailResponse(@NonNull ContentDetailOutput iContentDetailOutput) {
        checkDetailErrorStatus(iContentDetailOutput);
        if (iContentDetailOutput != null) {
            detailOutput = iContentDetailOutput;
            queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.DETAIL);
            // singletonList accepts a null author, so the list may hold a single null, which
            // onFeedListResponse skips.
            List<AuthorBean> feeds = Collections.singletonList(iContentDetailOutput.getAuthor());
            synchroniseFeed(feeds);
        } else {
            ContentLog.log_e(LOG_TAG, "param iContentDetailOutput can not be null");
        }
    }

    /**
     * Maps the status string to view states: "0" and "2" mark the detail deleted and show the
     * no-data view, "1" shows the right menu button, "10" shows the version error view, and any
     * other value changes nothing. A null output also counts as deleted, and without a view
     * nothing happens.
     */
    protected void checkDetailErrorStatus(ContentDetailOutput iContentDetailOutput) {
        if (mContentDetailView != null) {
            if (iContentDetailOutput == null) {
                detailDeleteStatus = true;
                mContentDetailView.showNoDataView();
            } else {
                String status = iContentDetailOutput.getStatus();
                switch (status) {
                    case "0":
                        detailDeleteStatus = true;
                        mContentDetailView.showNoDataView();
                        break;
                    case "2":
                        detailDeleteStatus = true;
                        mContentDetailView.showNoDataView();
                        break;
                    case "1":
                        if (mContentDetailView != null) {
                            mContentDetailView.setRightMenuBtnVisibility(true);
                        }
                        break;
                    case "10":
                        mContentDetailView.showErrorVersionView();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Gate for the merge: each source calls it after its success with only its own authors, and
     * only a call made while all three statuses are SUCCESS passes them on. For example, if likes
     * finish first, then the detail, then comments, only the comment call reaches requestFeed and
     * it carries only comment authors; the queue still records DETAIL and LIKE for the hooks.
     */
    protected void synchroniseFeed(List<AuthorBean> currentFeedList) {
        if (detailDataRequestStatus == DetailDataRequestStatus.SUCCESS &&
                commentListDataRequestStatus == DetailDataRequestStatus.SUCCESS &&
                likeListDataRequestStatus == DetailDataRequestStatus.SUCCESS && getExtraJudgment()) {
            // Once set, reliability stays true for the rest of the presenter's life.
            reliability = true;
            requestFeed(currentFeedList);
        }
    }

    /**
     * Extra condition subclasses can add to the merge gate; the default never blocks it.
     */
    protected boolean getExtraJudgment() {

        return true;
    }

    /**
     * Rebuilds the whole binder list from detailOutput and the current tab's list, then rebinds
     * the view. It is called after a merge, on tab switches, after a comment delete on the comment
     * tab and after like changes on the like tab.
     */
    protected synchronized void synchroniseDetail() {
        if (getContentDetailBinderFactory() != null) {
            detailBinders.clear();
            detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailBinders(detailOutput)));
            // The tab row is the last binder of the header part; for example header, three body
            // items, divider and tab give six binders and index 5. If no tab binder was made, this
            // points at the last header binder instead.
            currentTabIndex = detailBinders.size() - 1;
            boolean isHasTitleBinder = getIsHasTiTleBinder(detailBinders);

            // a title item shifts the media positions by one
            if (isHasTitleBinder && mMediaIndex >= 1) {
                // Position 0 is left unchanged; for example 2 becomes 3.
                mMediaIndex++;
            }

            // Sends the current comment and like counts to the sticky header before the rebind.
            notifyStickyHeaderViewCountChange();

            // Only one list follows the header part, chosen by the current tab.
            if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
                detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailCommentBinders()));
            }
            if (currentTabStatus == ContentDetailTabStatus.LIKE) {
                detailBinders.addAll(CommonUtils.nonNullList(buildContentDetailLikeBinders()));
            }
            if (mContentDetailView != null) {
                if (mContentDetailView != null) {
                    mContentDetailView.showPlaceHolder(false);
                }
                mContentDetailView.bindDetailToView(detailBinders);
                // The comment input is set up with the author stored for feedId, or null if that
                // id has not been merged.
                mContentDetailView.initCommentInput(mFeedHashMap.get(feedId));
                // The media scroll runs only when no tab scroll is due; both are posted with a
                // delay of 100 after the bind.
                if (mMediaIndex >= 0 && !scrollToTab) {
                    ThreadPool.postDelayed(scrollToMediaRunnable, 100L);
                }
                if (scrollToTab) {
                    ThreadPool.postDelayed(scrollToTabRunnable, 100L);
                }
            }
        }
        // Cleared even when there is no factory, which ends the in-progress guard used by
        // initDetail.
        isInitDetail = false;
    }

    /**
     * Returns the header part in order: author header, body items, divider, tab; any part whose
     * binder is null is left out, and the whole result is null when there is no factory.
     */
    protected List<AContentDetailBinder> buildContentDetailBinders(ContentDetailOutput detailOutput) {
        List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        if (binderFactory == null) {
            detailBinders = null;
        } else {
            AContentDetailBinder contentDetailHeaderBinder = createBinderContentDetailHeader(detailOutput, binderFactory);
            if (contentDetailHeaderBinder != null) {
                detailBinders.add(contentDetailHeaderBinder);
            }
            List<AContentDetailBinder> bodyBinders = createBinderContentDetailBody(detailOutput, binderFactory);
            if (bodyBinders != null && bodyBinders.size() > 0) {
                detailBinders.addAll(bodyBinders);
            }
            AContentDetailBinder contentDetailDivisionBinder = createBinderContentDetailDivision(binderFactory);
            if (contentDetailDivisionBinder != null) {
                detailBinders.add(contentDetailDivisionBinder);
            }
            AContentDetailBinder contentDetailTabBinder = createBinderContentTabBean(binderFactory);
            if (contentDetailTabBinder != null) {
                detailBinders.add(contentDetailTabBinder);
            }
        }
        return detailBinders;
    }

    /**
     * Returns null without an output, an author or a factory. The create time is parsed only when
     * it is all digits; for example an empty value or "12:30" gives 0.
     */
    protected AContentDetailBinder createBinderContentDetailHeader(ContentDetailOutput detailOutput,
                                                                   ContentDetailBinderFactory binderFactory) {
        if (detailOutput == null || detailOutput.getAuthor() == null || binderFactory == null) {
            return null;
        }
        ContentDetailFeedBean detailFeedBean = new ContentDetailFeedBean(detailOutput.getAuthor());
        String timeStr = detailOutput.getCreateTime();
        Long timeLong = Long.valueOf("0");
        if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
            timeLong = Long.parseLong(timeStr);
        }
        detailFeedBean.setCreateTime(timeLong);
        return binderFactory.createBinder(detailFeedBean);
    }

    /**
     * Makes one binder per converted item bean and drops null binders; items of type 4 are cast to
     * voice beans and get this presenter's id first, so the audio controller can release them by
     * screen.
     */
    protected List<AContentDetailBinder> createBinderContentDetailBody(ContentDetailOutput detailOutput,
                                                                       ContentDetailBinderFactory binderFactory) {
        if (detailOutput == null || binderFactory == null) {
            return null;
        }
        List<AContentDetailBinder> list = new ArrayList<>(20);

        List<IContentDetailItemBean> iContentDetailItemBeen = detailOutput.convertBean();
        for (IContentDetailItemBean item : iContentDetailItemBeen) {
            if (item != null && item.getType() == 4) {
                ((ContentDetailVoiceBean) item).setScreenIdentification(presenterIdentification);
            }
            AContentDetailBinder binder = binderFactory.createBinder(item);
            if (binder != null) {
                list.add(binder);
            }

        }
        return list;
    }


    /**
     * A plain divider item placed between the body and the tab row.
     */
    protected AContentDetailBinder createBinderContentDetailDivision(ContentDetailBinderFactory binderFactory) {
        if (binderFactory == null) {
            return null;
        }
        ContentDivisionItemBean divisionItemBean = new ContentDivisionItemBean();
        return binderFactory.createBinder(divisionItemBean);
    }

    /**
     * The tab bean holds the current tab and both counts as of this build; updateTabNumUi later
     * changes the counts on the same bean.
     */
    protected AContentDetailBinder createBinderContentTabBean(ContentDetailBinderFactory binderFactory) {
        AContentDetailBinder binder;
        if (binderFactory == null) {
            binder = null;
        } else {
            ContentDetailTabBean tabBean = new ContentDetailTabBean();
            tabBean.setTabStatus(currentTabStatus);
            tabBean.setCommentCount(getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount());
            tabBean.setLikeCount(getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount());
            binder = binderFactory.createBinder(tabBean);
        }

        return binder;
    }

    /**
     * Comment part: a single empty-state binder when there are no comments, otherwise one binder
     * per comment, and in both cases a footer binder at the end.
     */
    private List<AContentDetailBinder> buildContentDetailCommentBinders() {
        List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        if (getDetailCommentPresenter() == null || CommonUtils.nonNullList(getDetailCommentPresenter().getCommentList()).size() <= 0) {
            if (binderFactory != null) {
                ContentDetailCommentEmptyBean commentBean = new ContentDetailCommentEmptyBean();
                AContentDetailBinder emptyCommentBinder = binderFactory.createBinder(commentBean);
                detailBinders.add(emptyCommentBinder);
            }
        } else {
            if (binderFactory != null) {
                List<ContentCommentBean> buildBeanList = getDetailCommentPresenter().getCommentList();
                for (ContentCommentBean commentBean : buildBeanList) {
                    ContentDetailCommentBean detailCommentBean = new ContentDetailCommentBean(commentBean);
                    AContentDetailBinder commentBinder = binderFactory.createBinder(detailCommentBean);
                    detailBinders.add(commentBinder);
                }
            }
        }
        detailBinders.add(buildComentAndLikeFootEmptyBinder(binderFactory, detailBinders.size()));
        return detailBinders;
    }


    /**
     * Like part, built the same way as the comment part; each non-null like gets the subclass's
     * like scene before it is wrapped, and null likes are skipped.
     */
    private List<AContentDetailBinder> buildContentDetailLikeBinders() {
        List<AContentDetailBinder> detailBinders = new ArrayList<>(20);
        ContentDetailBinderFactory binderFactory = getContentDetailBinderFactory();
        if (getContentDetailLikePresenter() == null || CommonUtils.nonNullList(getContentDetailLikePresenter().getLikeList()).size() <= 0) {
            if (binderFactory != null) {
                ContentDetailLikeEmptyBean commentBean = new ContentDetailLikeEmptyBean();
                AContentDetailBinder emptyCommentBinder = binderFactory.createBinder(commentBean);
                detailBinders.add(emptyCommentBinder);
            }
        } else {
            AContentLikePresenter likePresenter = getContentDetailLikePresenter();
            List<ContentLikeBean> bodyList = likePresenter.getLikeList();
            if (binderFactory != null) {
                for (ContentLikeBean likeBean : bodyList) {
                    if (likeBean != null) {
                        likeBean.setLikeScene(getContentDetailLikeScene());
                        AContentDetailBinder likeBinder = binderFactory.createBinder(new ContentDetailLikeBean(likeBean));
                        detailBinders.add(likeBinder);
                    }
                }
            }

        }
        detailBinders.add(buildComentAndLikeFootEmptyBinder(binderFactory, detailBinders.size()));
        return detailBinders;
    }

    /**
     * Turns editor text and image into a comment: a reply carries the target comment id and
     * author, a top-level comment an empty id and a null author. The presenter builds the input
     * and reports to getContentCommentBuildAddInput, which sends it or removes the loading
     * indicator.
     */
    public void readyAddCommentInput(String commentMsg, String commentImg) {
        if (getDetailCommentPresenter() != null) {
            String toCommentId = mCommentBean == null ? "" : mCommentBean.getCommentId();
            AuthorBean bean = mCommentBean == null ? null : mCommentBean.getAuthor();
            if (mContentDetailView != null) {
                mContentDetailView.showLoading(true);
            }
            getDetailCommentPresenter().buildAddCommentInput(commentMsg, feedId, commentImg, rssId, toCommentId, bean, getContentCommentBuildAddInput());
        }
    }

    /**
     * Subclasses can return their own callback; the default sends a built input straight to
     * requestAddComment.
     */
    protected IContentCommentBuildAddInput getContentCommentBuildAddInput() {
        return mContentCommentBuildAddInput;
    }

    private IContentCommentBuildAddInput mContentCommentBuildAddInput = new IContentCommentBuildAddInput() {
        @Override
        public void buildSuccess(IContentCommentAddInput input) {
            requestAddComment(input);
        }

        @Override
        public void buildFalure(Throwable e) {
            if (mContentDetailView != null) {
                mContentDetailView.dismissLoading();
            }
        }
    };


    /**
     * Positions out of range, including -1, do nothing; only a voice binder at the position is
     * started, after DELAY_FOCUS_MEDIA_PLAY.
     */
    private void triggerMediaControl(int mediaPosition) {

        if (detailBinders.size() > mediaPosition && mediaPosition >= 0) {
            // The binder is taken now, so a rebuild of detailBinders during the delay does not
            // change which binder plays.
            final AContentDetailBinder detailBinder = detailBinders.get(mediaPosition);

            if (detailBinder instanceof ContentDetailVoiceBinder) {

                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ((ContentDetailVoiceBinder) detailBinder).startVoicePlay();

                    }

                }, DELAY_FOCUS_MEDIA_PLAY);

            }

        }
    }

    /**
     * Footer bean given the full screen height as its empty height; without a factory the result
     * is null.
     */
    private AContentDetailBinder buildComentAndLikeFootEmptyBinder(ContentDetailBinderFactory binderFactory, int count) {
        AContentDetailBinder binder;
        if (binderFactory == null) {
            binder = null;
        } else {
            ContentDetailFooterEmptyBean emptyBean = new ContentDetailFooterEmptyBean();
            emptyBean.setEmptyHeight(ScreenUtils.heightPixels);
            binder = binderFactory.createBinder(emptyBean);
        }

        return binder;
    }

    /**
     * Only a detail failure changes the screen: with a view it marks the detail deleted and shows
     * the no-data view; comment and like failures reach here but do nothing.
     */
    protected void synchroniseDetailFail(DetailWaitingMatchingDataType detailWattingMatchingDataType) {
        switch (detailWattingMatchingDataType) {
            case DETAIL:
                if (mContentDetailView != null) {
                    detailDeleteStatus = true;
                    this.mContentDetailView.showNoDataView();
                }
                break;
            case COMMENT:
                break;
            case LIKE:
                break;
            default:
                break;
        }
    }

    protected void requestCollection(@NonNull IContentDetailView iContentDetailView) {

    }

    /**
     * Needs non-empty feedId and rssId, a model and a network; when offline, doBeforeNetwork shows
     * a prompt and nothing is sent. Status "1" in the response reports success and marks the
     * detail deleted; any other status reports failure with the status as the exception message,
     * and a null response does nothing.
     */
    @Override
    public void requestDelete() {
        if (TextUtils.isEmpty(feedId) || TextUtils.isEmpty(rssId)) {
            return;
        }
        IContentDetailInput iContentDetailInput = new AContentDetailInput() {
            @Override
            public String getRssId() {
                return rssId;
            }

            @Override
            public String getFeedId() {
                return feedId;
            }

            @Override
            public String getTrendsId() {
                return trendsId;
            }
        };
        if (getContentDetailModel() == null || !doBeforeNetwork()) {
            return;
        }
        Observable<ContentDetailOutput> observable = ((AContentDetailModel) getContentDetailModel()).requestDelete(iContentDetailInput);
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentDetailOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mContentDetailView != null) {
                            mContentDetailView.onDetailDeleteFailure(new Exception(e));
                        }
                        // A failed request leaves the detail marked as not deleted.
                        detailDeleteStatus = false;
                    }

                    @Override
                    public void onNext(ContentDetailOutput o) {
                        detailDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                        if (o != null) {
                            if (TextUtils.equals(o.getStatus(), "1")) {
                                detailDeleteStatus = true;
                                mContentDetailView.onDetailDeleteSuccess();
                            } else {
                                detailDeleteStatus = false;
                                mContentDetailView.onDetailDeleteFailure(new Exception(o.getStatus()));
                            }
                        }
                    }
                });
        if (this.subscription != null) {
            this.subscription.add(subscription);
        }
    }


    /**
     * Refreshes the counts on the existing tab bean and redraws only that row instead of
     * rebuilding; it does nothing if the binder at currentTabIndex is not a tab binder.
     */
    private void updateTabNumUi() {
        if (detailBinders.size() > currentTabIndex) {

            final AContentDetailBinder aContentDetailBinder = detailBinders.get(currentTabIndex);
            if (aContentDetailBinder instanceof ContentDetailTabBinder) {
                ContentDetailTabBean tabBean = ((ContentDetailTabBean) aContentDetailBinder.getItemBean());
                int commentCount = getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
                int likeCount = getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
                tabBean.setCommentCount(commentCount);
                tabBean.setLikeCount(likeCount);
                if (mContentDetailView != null) {
                    mContentDetailView.notifyItemChange(currentTabIndex);
                    notifyStickyHeaderViewCountChange();
                }

            }
        }
    }

    /**
     * Pushes both counts to the sticky header, which only an AContentDetailView receives; 0 is
     * used for a missing presenter.
     */
    private void notifyStickyHeaderViewCountChange() {
        int commentCount = getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
        int likeCount = getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
        if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
            ((AContentDetailView) mContentDetailView).notifyStickyHeaderView(commentCount, likeCount);
        }
    }

    /**
     * Position 0 is rejected along with positions out of range. The tab bean's status is set and
     * its row redrawn before the tab handler rebuilds the list for the new tab.
     */
    protected void notifyTabItemBinder(int position, ContentDetailTabStatus selectedStatus) {
        if (detailBinders.size() > position && position > 0) {
            AContentDetailBinder contentDetailBinder = detailBinders.get(position);
            if (contentDetailBinder != null && contentDetailBinder instanceof ContentDetailTabBinder) {
                ((ContentDetailTabBean) contentDetailBinder.getItemBean()).setTabStatus(selectedStatus);
                if (mContentDetailView != null) {
                    mContentDetailView.notifyItemChange(position);
                    switch (selectedStatus) {
                        case COMMENT:
                            tabToCommentClick(mContentDetailView);
                            break;
                        case LIKE:
                            tabToLikeTabClick(mContentDetailView);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a deleted detail. The hint names the reply target's author when there is
     * one, and any draft saved under the same key is loaded into the editor.
     */
    public void openCommentEditActivity(@Nullable ContentCommentBean bean, @Nullable String scrollTag, boolean isFromList) {
        if (detailDeleteStatus) {
            return;
        }
        mCommentBean = bean;
        if (mContentDetailView != null) {
            AuthorBean sendCommentFeed = myAuthorBean;
            // With isFromList the editor opens only while there are no comments;
            // scrollToTabRunnable uses this to skip the editor when comments exist.
            if (isFromList
                    && getDetailCommentPresenter() != null
                    && getDetailCommentPresenter().getCommentCount() > 0) {
                return;
            }
            String commentHint;
            if (mCommentBean != null && mCommentBean.getAuthor() != null) {
                String customNameFormat = AppContextUtils.getAppContext().getString(R.string.content_details_keyboard_format_replyto);
                commentHint = String.format(customNameFormat, mCommentBean.getAuthor().getTitle());
            } else {
                commentHint = AppContextUtils.getAppContext().getString(R.string.content_comment_hint);
            }
            String commentMsg = null;
            String commentImg = null;
            if (bean == null) {
                // For example, feedId "f1" with rssId "r9" gives the key "f1r9", and a reply to
                // comment "c3" gives "f1c3", so each reply target keeps its own draft.
                mRecorderKey = feedId + rssId;
            } else {
                mRecorderKey = feedId + bean.getCommentId();
            }
            Pair<String, String> pair = getCommentByRecorder(mRecorderKey);
            if (pair != null) {
                commentMsg = pair.first;
                commentImg = pair.second;
            }
            mContentDetailView.openCommentEditActivity(REQUEST_COMMENTACTIVITY_CODE, sendCommentFeed, commentHint, commentMsg, commentImg, scrollTag);
        }
    }

    protected void openCommentEditActivityWithNoFeed(boolean isFromList) {
        ContentLog.log_d(LOG_TAG, "openCommentEditActivityWithNoFeed sendFeed is null");
    }

    /**
     * Switches to the comment list, rebuilds, then asks the view to scroll to the position worked
     * out for that tab.
     */
    protected void tabToCommentClick(@NonNull IContentDetailView iContentDetailView) {
        currentTabStatus = ContentDetailTabStatus.COMMENT;
        synchroniseDetail();
        if (iContentDetailView != null) {
            iContentDetailView.onTabToCommentListView(computeTabChangeScrollIndex(currentCommentIndex));
        }
    }

    /**
     * Same as tabToCommentClick, for the like list and its saved position.
     */
    protected void tabToLikeTabClick(@NonNull IContentDetailView iContentDetailView) {
        currentTabStatus = ContentDetailTabStatus.LIKE;
        synchroniseDetail();
        if (iContentDetailView != null) {
            iContentDetailView.onTabToLikeListView(computeTabChangeScrollIndex(currentLikeIndex));
        }
    }

    /**
     * Returns -1 while the tab row is still on screen, that is when the first visible index is at
     * or above it in the list; otherwise returns the tab's saved index, raised to at least
     * currentTabIndex. For example, with the tab at 5 and the first visible index 9, a saved 3
     * gives 5 and a saved 12 gives 12; with the first visible index 4 the result is -1.
     */
    private int computeTabChangeScrollIndex(int targetIndex) {
        if (currentFirstVisitedIndex <= currentTabIndex) {
            targetIndex = -1;
        } else if (targetIndex <= currentTabIndex) {
            targetIndex = currentTabIndex;
        }
        return targetIndex;
    }

    protected int getCommentNum() {
        return getDetailCommentPresenter() == null ? 0 : getDetailCommentPresenter().getCommentCount();
    }

    /**
     * Asks the like presenter whether it contains feedId; false when there is no presenter.
     */
    public boolean getLikeStatus() {
        boolean isDoLike = false;
        if (getContentDetailLikePresenter() != null) {
            isDoLike = getContentDetailLikePresenter().containFeedId(feedId);
        }
        return isDoLike;
    }

    protected int getLikeNum() {
        return getContentDetailLikePresenter() == null ? 0 : getContentDetailLikePresenter().getLikeCount();
    }


    /**
     * Negative indexes are ignored; the value is stored as the latest first-visible index and as
     * the saved index for the current tab.
     */
    public void onScrollingIndex(int currentIndex) {
        if (currentIndex >= 0) {
            currentFirstVisitedIndex = currentIndex;
            if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
                currentCommentIndex = currentIndex;
            } else if (currentTabStatus == ContentDetailTabStatus.LIKE) {
                currentLikeIndex = currentIndex;
            }
        }
    }


    /**
     * Created on first use with the lazily made comment view and the rssId at that moment; it asks
     * getContentDetailCommentModel for its model.
     */
    protected AContentCommentPresenter getDetailCommentPresenter() {
        if (detailCommentPresenter == null) {
            detailCommentPresenter = new AContentCommentPresenter(getDetailCommentView(), rssId, null) {
                @Override
                protected AContentCommentModel getContentCommentModel() {
                    return getContentDetailCommentModel();
                }
            };
        }
        return detailCommentPresenter;
    }


    /**
     * Comment callbacks that connect the inner presenter to the merge gate and to the screen.
     */
    protected AContentCommentView getDetailCommentView() {
        if (detailCommentView == null) {
            detailCommentView = new AContentCommentView() {
                @Override
                public void onCommentListResponseSuccess(IContentCommentListOutput out) {
                    super.onCommentListResponseSuccess(out);
                    // Marks comments as loaded, collects the authors of non-null comments and
                    // offers them to the merge gate under the COMMENT type.
                    commentListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    List<AuthorBean> feeds = new ArrayList<>();
                    if (out != null && out.getCommentList() != null) {
                        for (ContentCommentBean commentBean : out.getCommentList()) {
                            if (commentBean != null) {
                                feeds.add(commentBean.getAuthor());
                            }
                        }
                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.COMMENT);
                    synchroniseFeed(feeds);
                }

                @Override
                public void onCommentListResponseFailure(Throwable e) {
                    super.onCommentListResponseFailure(e);
                    // A failure ends the load state in the view, keeps the merge gate closed until
                    // a reload and frees initDetail.
                    if (mContentDetailView != null) {
                        synchroniseDetailFail(DetailWaitingMatchingDataType.COMMENT);
                        mContentDetailView.finishLoad(hasMore());
                    }
                    commentListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                    isInitDetail = false;
                }

                @Override
                public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E out) {
                    super.onCommentAddResponseSuccess(out);
                    if (mContentDetailView != null) {
                        mContentDetailView.dismissLoading();
                    }
                    // A sent comment removes its draft, then the list is reset and fetched again;
                    // COMMENT is queued so the new authors are filled when the next merge passes.
                    cleanComment(mRecorderKey);
                    if (getDetailCommentPresenter() != null) {
                        getDetailCommentPresenter().resetCommentList();
                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.COMMENT);
                    requestCommentList();
                    // Runs right after the refetch starts, before the new list has arrived.
                    afterAddCommentSuccess();
                }

                @Override
                public void onCommentAddResponseFailure(Throwable e) {
                    super.onCommentAddResponseFailure(e);
                    dealWithErrorWithLikeAndComment(e);
                }

                @Override
                public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E out, int positionInDetail) {
                    super.onCommentDelResponseSuccess(out, positionInDetail);
                    // Only the comment tab shows comment rows, so only then is a rebuild needed.
                    if (currentTabStatus == ContentDetailTabStatus.COMMENT) {
                        synchroniseDetail();
                    }

                }

                @Override
                public void onCommentDelResponseFailure(Throwable e) {
                    super.onCommentDelResponseFailure(e);
                    dealWithErrorWithLikeAndComment(e);
                }
            };
        }
        return detailCommentView;
    }

    /**
     * The default scrolls to the tab row using the index from the last rebuild.
     */
    protected void afterAddCommentSuccess() {
        if (mContentDetailView != null) {
            mContentDetailView.scrollToTabView(currentTabIndex);
        }

    }


    protected abstract IContentLikeModel getContentDetailLikeModel();

    protected abstract String getContentDetailLikeScene();


    /**
     * Shared error path for likes, comments and collections: it removes loading, shows the mapped
     * error message and, if the error says the content does not exist, marks it deleted and leaves
     * the screen. A null result shows nothing.
     */
    private void dealWithErrorWithLikeAndComment(Throwable e) {
        if (mContentDetailView != null) {
            mContentDetailView.dismissLoading();
        }
        ErrorUtil.NetWorkErrorResult errorResult = getNetWorkErrorResult(e);
        if (errorResult != null) {
            ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
            if (errorResult.notExists()) {
                detailDeleteStatus = true;
                finishSelf();
            }
        }
    }

    protected ErrorUtil.NetWorkErrorResult getNetWorkErrorResult(Throwable e) {
        return ErrorUtil.getErrorResult(e);
    }

    /**
     * Leaves through the activity's back handling, and only when the view is an AContentDetailView
     * with an activity.
     */
    protected void finishSelf() {
        if (mContentDetailView instanceof AContentDetailView &&
                ((AContentDetailView) mContentDetailView).getActivity() != null) {
            ((AContentDetailView) mContentDetailView).getActivity().onBackPressed();
        }
    }

    /**
     * Only delete events whose rssId matches this screen close it.
     */
    public void receiveShareErrorBus(EventTrendsDelete eventTrendsDelete) {
        if (eventTrendsDelete != null && TextUtils.equals(eventTrendsDelete.getRssId(), rssId)) {
            detailDeleteStatus = true;
            finishSelf();
        }
    }

    protected abstract HashMap<String, String> getReportParam();

    /**
     * Created on first use; it asks getContentDetailLikeModel for its model.
     */
    protected AContentLikePresenter getContentDetailLikePresenter() {
        if (detailLikePresenter == null) {
            detailLikePresenter = new AContentLikePresenter() {
                @Override
                public IContentLikeModel getLikeModel() {
                    return getContentDetailLikeModel();
                }
            };
        }
        return detailLikePresenter;
    }

    /**
     * Like callbacks: each success or error removes loading and makes the like button clickable
     * again; errors also redraw the like state from the data.
     */
    protected AContentLikeView getContentDetailLikeView() {
        if (detailLikeView == null) {
            detailLikeView = new AContentLikeView() {
                @Override
                public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T t, @NonNull O o, int listCount) {
                    super.onDoLikeResponseSuccess(t, o, listCount);
                    if (mContentDetailView != null) {
                        mContentDetailView.dismissLoading();
                        // Rebuilds the like tab when it is shown, otherwise only updates the
                        // counts on the tab row.
                        updateLikeList(o, listCount, true);
                        if (mContentDetailView instanceof AContentDetailView) {
                            ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                        }
                    }
                }

                @Override
                public void onDoLikeResponseError(Throwable e) {
                    super.onDoLikeResponseError(e);
                    dealWithErrorWithLikeAndComment(e);
                    if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).updateLikeStatus();
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T t, int listCount) {
                    super.onUndoLikeResponseSuccess(t, listCount);
                    if (mContentDetailView != null) {
                        mContentDetailView.dismissLoading();
                    }
                    updateLikeList(null, listCount, false);
                    if (mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public void onUndoLikeResponseError(Throwable e) {
                    super.onUndoLikeResponseError(e);
                    dealWithErrorWithLikeAndComment(e);
                    if (mContentDetailView != null && mContentDetailView instanceof AContentDetailView) {
                        ((AContentDetailView) mContentDetailView).updateLikeStatus();
                        ((AContentDetailView) mContentDetailView).setLikeClickAble(true);
                    }
                }

                @Override
                public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T tList) {
                    super.onLikeListResponseSuccess(tList);
                    // Same merge pattern as the comment list: mark loaded, collect the authors of
                    // non-null likes, queue LIKE and offer them to the gate.
                    likeListDataRequestStatus = DetailDataRequestStatus.SUCCESS;
                    List<AuthorBean> feeds = new ArrayList<>();
                    if (tList != null && tList.getLikeList() != null) {
                        for (IContentLikeBean likeBean : tList.getLikeList()) {
                            if (likeBean != null) {
                                feeds.add(likeBean.getAuthor());
                            }
                        }
                    }
                    queuingMatchingForFeedInfo(DetailWaitingMatchingDataType.LIKE);
                    synchroniseFeed(feeds);
                }

                @Override
                public void onLikeListResponseError(Throwable e) {
                    // Same handling as a comment list failure: the view's load state ends, the
                    // gate stays closed and initDetail is freed.
                    if (mContentDetailView != null) {
                        synchroniseDetailFail(DetailWaitingMatchingDataType.LIKE);
                        mContentDetailView.finishLoad(hasMore());
                    }
                    likeListDataRequestStatus = DetailDataRequestStatus.FAILURE;
                    isInitDetail = false;
                }
            };
        }
        return detailLikeView;
    }

    /**
     * The visible tab decides: a full rebuild on the like tab, otherwise only a count refresh on
     * the tab row.
     */
    private void updateLikeList(IContentLikeBean iContentLikeBean, int likeListCount, boolean isAdd) {
        if (currentTabStatus == ContentDetailTabStatus.LIKE) {
            synchroniseDetail();
        } else {
            updateTabNumUi();
        }
    }

    /**
     * Silent check used by initDetail, which shows its own error view; doBeforeNetwork also shows
     * a prompt when offline.
     */
    protected boolean checkoutNetworkAvailable() {
        return NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());
    }

    protected boolean doBeforeNetwork() {
        boolean isAvailable = NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext());

        if (!isAvailable && mContentDetailView != null) {
            mContentDetailView.showTextViewPrompt(R.string.common_000_001);
        }

        return isAvailable;
    }

    /**
     * Any editor result with data saves its text and image as a draft under mRecorderKey, so a
     * cancelled edit keeps its content; only RESULT_OK also sends it. Results without data are
     * ignored.
     */
    public void onAcitivtyResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_COMMENTACTIVITY_CODE:
                if (data != null) {
                    String commentMsg = data.getStringExtra("txt");
                    String commentImg = data.getStringExtra("path");
                    saveComment(mRecorderKey, commentMsg, commentImg);
                    if (resultCode == Activity.RESULT_OK) {
                        readyAddCommentInput(commentMsg, commentImg);
                    }
                }
                break;
            default:
                break;
        }
    }

    public boolean isReliability() {
        return reliability;
    }

    public boolean getDetailDeleteStatus() {
        return detailDeleteStatus;
    }

    public boolean isBelongToMe() {
        return isBelongToMe;
    }

    @Override
    public void destroyPresenter() {
        // Releases this screen's audio and cancels every tracked subscription; later requests
        // still run but are no longer tracked.
        ContentAudioController.getInstance().destory(presenterIdentification);
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void invisiblePresenter() {
        // Releases this screen's audio but keeps the subscriptions running.
        ContentAudioController.getInstance().destory(presenterIdentification);
    }

    /**
     * Drafts live in the shared CommentInputRecorder; save and clean skip an empty key, but a read
     * passes any key through.
     */
    protected Pair<String, String> getCommentByRecorder(@NonNull String key) {
        return CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true)
                .getComment(key);
    }

    protected void saveComment(@NonNull String key, String txt, String img) {

        if (!TextUtils.isEmpty(key)) {
            CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true)
                    .putComment(key, txt, img);
        }
    }

    protected void cleanComment(@NonNull String key) {
        if (!TextUtils.isEmpty(key)) {
            CommentInputRecorder.getInstance(AppContextUtils.getAppContext(), true)
                    .cleanComment(key);
        }
    }

    protected void collection() {
        collection(rssId, "");
    }

    public void collection(String trendsIds) {
        collection(rssId, trendsIds);
    }

    protected void cancelCollections(@NonNull String collectionId) {
        cancelCollections(rssId, collectionId, "");
    }

    public void cancelCollections(@NonNull String collectionId, String trendsIds) {
        cancelCollections(rssId, collectionId, trendsIds);
    }

    public String getRssId() {
        return rssId;
    }

    protected void setCollection(String collectionId, boolean isCollection) {
    }

    /**
     * Needs a network and a non-null observable from the subclass. A non-empty collect id parsed
     * from the result counts as success, with a toast and setCollection(id, true); otherwise a
     * failure toast is shown. Errors go to the shared error path.
     */
    protected void collection(String rssId, String trendsIds) {
        if (!doBeforeNetwork()) {
            return;
        }
        Observable<String> observable = getCollectionObservable();
        if (observable == null) {
            DebugLog.log("collection err observable is null");
            return;
        }

        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dealWithErrorWithLikeAndComment(e);
            }

            @Override
            public void onNext(String result) {
                String collectId = CollectionsConfig.getCollectId(result);
                if (!TextUtils.isEmpty(collectId)) {
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_add_collect_success);
                    if (!TextUtils.isEmpty(toastTxt)) {
                        ToastUtil.showOkToast(toastTxt);
                    }
                    setCollection(collectId, true);
                    if (!TextUtils.isEmpty(trendsIds)) {
                    }
                } else {
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_add_collect_fail);
                    if (!TextUtils.isEmpty(toastTxt)) {
                        ToastUtil.showVerboseToast(toastTxt);
                    }
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // The subscriber is itself a Subscription, so adding it lets destroyPresenter cancel the
        // call.
        if (subscription != null) {
            subscription.add(subscriber);
        }
    }


    protected abstract Observable<String> getCollectionObservable();


    /**
     * Needs rssId, a collection id, a logged-in user and a network, checked in that order; the
     * removal goes through CollectionModuleRouter with the user id and collection id. A success
     * toast is followed by setCollection("", false).
     */
    protected void cancelCollections(String rssId, String collectId, String trendsIds) {
        if (TextUtils.isEmpty(rssId) || TextUtils.isEmpty(collectId)) {
            DebugLog.log("cancelCollections err rssId :" + rssId + " collectId:" + collectId);
            return;
        }
        String userID = LoginUtils.getInstance().getId();
        if (TextUtils.isEmpty(userID)) {
            DebugLog.log("cancelCollections err userID :" + userID);
            return;
        }

        if (!doBeforeNetwork()) {
            return;
        }
        Observable<String> observable = new CollectionModuleRouter().removeCollection(userID, collectId);
        if (observable == null) {
            DebugLog.log("cancelCollections err observable is null");
            return;
        }

        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dealWithErrorWithLikeAndComment(e);
            }

            @Override
            public void onNext(String result) {
                boolean state = CollectionsConfig.getCancelCollectionsStatus(result);
                if (state) {
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_cancel_collect_success);
                    if (!TextUtils.isEmpty(toastTxt)) {
                        ToastUtil.showOkToast(toastTxt);
                    }
                    if (TextUtils.isEmpty(trendsIds)) {
                    }
                    setCollection("", false);
                } else {
                    String toastTxt = StringUtils.getString(R.string.content_detail_toast_cancel_collect_fail);
                    if (!TextUtils.isEmpty(toastTxt)) {
                        ToastUtil.showVerboseToast(toastTxt);
                    }
                }
            }
        };
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        if (subscription != null) {
            subscription.add(subscriber);
        }

    }

    /**
     * Lists with fewer than two binders never count. Otherwise it returns true as soon as any
     * binder's bean has type 5, and synchroniseDetail then raises mMediaIndex by one.
     */
    private boolean getIsHasTiTleBinder(List<AContentDetailBinder> detailBinders) {
        if (detailBinders == null
                || detailBinders.size() <= 1) {
            return false;
        }
        boolean hasTiTleBinder = false;
        for (AContentDetailBinder binder : detailBinders) {
            if (binder != null && binder.getItemBean() != null) {
                if (binder.getItemBean().getType() == 5) {
                    hasTiTleBinder = true;
                } else {
                    hasTiTleBinder = false;
                }
                if (hasTiTleBinder) {
                    return hasTiTleBinder;
                }
            }
        }
        return hasTiTleBinder;
    }


    /**
     * Hook that returns the given title unchanged; subclasses can override it to change how the
     * author name is shown.
     */
    protected String getAuthorTitle(String createFeedTitle, String createFeedId, String visitorFeedId) {
        return createFeedTitle;
    }

    protected String getCommentTitle(String commentFeedTitle, String commentFeedId, String visitorFeedId) {
        return commentFeedTitle;
    }

    protected String getLikeTitle(String likeFeedTitle, String likeFeedId, String visitorFeedId) {
        return likeFeedTitle;
    }

    /**
     * Whether the current tab has more pages, passed to finishLoad after a list failure; a missing
     * presenter counts as having more.
     */
    boolean hasMore() {
        return currentTabStatus == ContentDetailTabStatus.COMMENT ? hasMoreComment() :
                (currentTabStatus == ContentDetailTabStatus.LIKE ? hasMoreLike() : true);
    }

    private boolean hasMoreComment() {
        return getDetailCommentPresenter() == null || getDetailCommentPresenter().hasMore();
    }

    private boolean hasMoreLike() {
        return getContentDetailLikePresenter() == null || getContentDetailLikePresenter().hasMore();
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getEndId() {
        return endId;
    }

    public void setEndId(String endId) {
        this.endId = endId;
    }

    public DetailDataRequestStatus getFeedListDataRequestStatus() {
        return feedListDataRequestStatus;
    }

    public void setFeedListDataRequestStatus(DetailDataRequestStatus feedListDataRequestStatus) {
        this.feedListDataRequestStatus = feedListDataRequestStatus;
    }

    /**
     * Which data source still waits for author info; getStatus returns its int value.
     */
    public enum DetailWaitingMatchingDataType {
        DETAIL(0),
        COMMENT(1),
        LIKE(2);

        private int type;

        DetailWaitingMatchingDataType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return type;
        }
    }

    /**
     * Request state of one data source; only SUCCESS on all three sources lets the merge gate
     * pass.
     */
    public enum DetailDataRequestStatus {
        INIT(0),
        SUCCESS(1),
        FAILURE(-1);

        private int status;

        DetailDataRequestStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
