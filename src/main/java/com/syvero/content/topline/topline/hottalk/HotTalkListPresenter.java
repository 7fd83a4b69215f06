/*
 * Drives the hot-talk list. It owns the model, the binder factory and one HotTalkMoreListInput
 * that serves as the paging cursor. initPresenter must run first, because it creates the cursor
 * and the factory and then immediately starts a pull-down. A pull-down resets the cursor, rebuilds
 * all binders and switches the view to content, while a pull-up keeps the cursor and appends
 * binders for the new page. Both then move the cursor's end id to the last item's content id and
 * report the page size for the has-more state, and each request's subscription is added to the
 * inherited mSubscription.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;
import android.os.Bundle;

import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.list.base.AContentListModel;
import com.syvero.content.business.list.base.AContentListPresenter;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.topline.bean.HotTalkMoreListInput;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotTalkListPresenter extends AContentListPresenter implements HotTalkListContract.Presenter {

    /**
     * All of these are created in initPresenter. Until then, pullDownToGetNew, pullUpToLoadMore
     * and resetData would dereference null.
     */
    private HotTalkListBinderFactory mFactory;
    private HotTalkListContract.View mView;
    /**
     * One cursor is shared by both gestures. Its endId is rewritten after each page, so a pull-up
     * continues from wherever the last fetch ended.
     */
    private HotTalkMoreListInput mInputBean;
    private HotTalkListModel mModel;
    /**
     * Set to true after the first successful pull-down and never cleared. It decides whether a
     * later refresh error shows a prompt or the error state.
     */
    private boolean hasData = false;
    private Context mContext;

    public HotTalkListPresenter(Context context, HotTalkListContract.View view) {
        super(view);
        mView = view;
        mModel = new HotTalkListModel();
        mContext = context;
    }

    @Override
    public AContentListModel getModel() {
        return mModel;
    }

    @Override
    public void initPresenter(Bundle args) {
        mInputBean = new HotTalkMoreListInput();
        mFactory = new HotTalkListBinderFactory(mContext);
        pullDownToGetNew();
    }

    @Override
    public IBinderFactory getBinderFactory() {
        return mFactory;
    }

    @Override
    public void pullDownToGetNew() {
        // The shared cursor is reset before fetching. pullUpToLoadMore skips this step, which is
        // how it continues from the previous endId.
        mInputBean.reset();
        Subscription subscription = mModel.fetchToplineHotTalkMoreList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HotTalkListItemBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mView != null) {
                            // The pull-down is ended even on failure, so the refresh indicator
                            // does not stay active.
                            finishLoad(true);
                            ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                            // Only error type 1 depends on list state: it shows a prompt when
                            // items are already displayed and content state 3 when nothing is
                            // loaded. Every other type gets a verbose toast.
                            if (errorResult.getErrorType() == 1){
                                if (hasData){
                                    ToastUtil.showTextViewPrompt(errorResult.getErrorMsg());
                                }else {
                                    mView.showContentView(3);
                                }
                            }else {
                                ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onNext(List<HotTalkListItemBean> trendsContentListBeans) {
                        // A null list or a detached view skips the update, but the pull-down is
                        // still finished below.
                        if (trendsContentListBeans != null && mView != null) {
                            hasData = true;
                            mView.showContentView(1);
                            // Binders are replaced first, then the cursor and has-more state are
                            // updated from the same page.
                            resetData(trendsContentListBeans);
                            setInputEndId(trendsContentListBeans);
                            setHasMore(trendsContentListBeans);
                        }
                        finishLoad(true);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void pullUpToLoadMore() {
        Subscription subscription = mModel.fetchToplineHotTalkMoreList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<HotTalkListItemBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends the pull-up and clears the load-more state before prompting. Unlike
                        // a pull-down, the prompt is shown whatever the error type.
                        finishLoad(false);
                        resetLoadMoreState(false);
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        String errorMsg = errorResult.getErrorMsg();
                            ToastUtil.showTextViewPrompt(errorMsg);
                    }

                    @Override
                    public void onNext(List<HotTalkListItemBean> trendsContentListBeans) {
                        if (trendsContentListBeans != null) {
                            List<ContentBinder<HotTalkListItemBean>> list = new ArrayList<>();
                            ContentBinder<HotTalkListItemBean> binder = null;
                            for (HotTalkListItemBean bean : trendsContentListBeans) {
                                binder = mFactory.createBinder(bean);
                                binder.setChangedListener(mItemChangeListener);
                                list.add(binder);
                            }
                            // An empty page appends nothing, but setHasMore still reports a size
                            // of 0 for it.
                            if (list.size() > 0) {
                                appendBinders(list);
                            }
                            setInputEndId(trendsContentListBeans);
                            //上拉加载更多
                            setHasMore(trendsContentListBeans);
                        }
                        finishLoad(false);
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * isPullDown tells the view which gesture finished: true for a refresh, false for loading
     * more.
     */
    private void finishLoad(boolean isPullDown) {
        if (mView != null) {
            mView.onPullFinished(isPullDown);
        }
    }

    /**
     * Uses the last item of the page. For content ids ["a1", "b2"], endId becomes "b2", and a null
     * content id gives "0". An empty page or a null last item leaves endId unchanged.
     */
    private void setInputEndId(List<HotTalkListItemBean> newsList) {
        if (mInputBean == null || newsList == null)
            return;
        String endId;
        String contentId;
        HotTalkListItemBean news = null;
        int last = newsList.size() - 1;
        if (last >= 0) {
            news = newsList.get(last);
        }
        if (news == null)
            return;
        contentId = news.getContentId();
        endId = contentId != null ? String.valueOf(contentId) : "0";
        mInputBean.setEndId(endId);
    }

    /**
     * A null list counts as size 0. The view decides from this size whether more pages remain, and
     * it is called with mView unchecked, unlike finishLoad.
     */
    private void setHasMore(List<HotTalkListItemBean> newsList) {
        int size = newsList == null ? 0 : newsList.size();
        mView.setHasMoreState(-1, size);
    }

    /**
     * Clears and refills the inherited mBinders in place and then hands that same list to the
     * adapter. If either argument is null, the current rows stay untouched.
     */
    private void resetData(List<HotTalkListItemBean> newsList) {
        if (newsList == null || mBinders == null) {
            return;
        }
        mBinders.clear();
        ContentBinder<HotTalkListItemBean> binder = null;
        for (HotTalkListItemBean bean : newsList) {
            binder = mFactory.createBinder(bean);
            binder.setChangedListener(mItemChangeListener);
            mBinders.add(binder);
        }
        setAdapterBinders(mBinders);
    }
}
