/*
 * Drives the topline news screen. initPresenter must run first because it creates the model, the
 * binder factory, the paging input bean and the header views. initData shows the cached list from
 * ToplinePreferencesUtil, then triggers a network refresh. A pull-down resets the cursor, rebuilds
 * the header views and item binders, caches the result and sets endId to the last item's
 * contentId. A pull-up reuses that cursor and appends binders for the next page. All subscriptions
 * go into the inherited mSubscription.
 */
package com.syvero.content.topline.topline;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.list.base.AContentListModel;
import com.syvero.content.business.list.base.AContentListPresenter;
import com.syvero.content.business.list.bean.BaseListInputBean;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.syvero.content.topline.topline.app.ToplineApp;
import com.syvero.content.topline.topline.banner.ToplineHead;
import com.syvero.content.topline.topline.bean.BannerGroupBean;
import com.syvero.content.topline.topline.bean.ToplineAppItemBean;
import com.syvero.content.topline.topline.bean.ToplineHotTalkItemBean;
import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.content.topline.topline.binder.ToplineBinderFactory;
import com.syvero.content.topline.topline.hottalk.ToplineHotTalk;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ToplinePresenter extends AContentListPresenter<ToplineNewsItemBean> implements ToplineContract.Presenter {

    private ToplineContract.View mView;

    private ToplineModel mModel;
    private  Context mContext;
    private IBinderFactory mBinderFactory;


    private ToplineHead mToplineHead;
    private ToplineApp mToplineApp;
    private ToplineHotTalk mToplineHotTalk;


    private BaseListInputBean mInputBean;
    /**
     * Wraps the inherited item adapter with header views; getAdapter returns this wrapper rather
     * than the inner adapter.
     */
    protected final ContentAdapterWrapper mAdapterWrapper = new ContentAdapterWrapper();
    /**
     * Becomes true after the first successful refresh and is never cleared; onError uses it to
     * avoid replacing an already filled list.
     */
    private boolean hasData = false;
    /**
     * The bean currently on screen, set from the cache or from the latest refresh;
     * localDataUseable inspects it.
     */
    private ToplineMainListBean mLocalBean;

    public ToplinePresenter(Context context, ToplineContract.View view) {
        super(view);
        this.mView = view;
        this.mContext = context;
    }

    @Override
    public void initPresenter(Bundle savedInstanceState) {
        mModel = new ToplineModel();
        mBinderFactory = new ToplineBinderFactory(mContext);
        mInputBean = new BaseListInputBean();
        mToplineHead = new ToplineHead(mContext);
        // The app header view comes from SpecialStartActivitiesUtil and is cast to ToplineApp.
        mToplineApp = (ToplineApp) SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(ToplineApp.class, mContext);
        mToplineHotTalk = new ToplineHotTalk(mContext);
        // Only the banner head is attached here; the app and hot-talk headers are attached in
        // resetData when the data has entries for them.
        mAdapterWrapper.addHeadView(mToplineHead);
        mAdapterWrapper.setInnerAdapter(mAdapter);
    }

    @Override
    public void initData() {
        loadLocalData();
    }

    @Override
    public AContentListModel getModel() {
        return mModel;
    }

    @Override
    public IBinderFactory getBinderFactory() {
        return mBinderFactory;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapterWrapper;
    }

    @Override
    public void pullDownToGetNew() {
        // Resetting before the request makes the refresh start from the first page;
        // pullUpToLoadMore does not reset, so it continues from the endId set by the previous
        // response.
        mInputBean.reset();
        Subscription subscription = mModel.fetchToplineList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToplineMainListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the view is gone or hidden, the method returns before finishLoad,
                        // so no pull-finished callback is sent.
                        if (mView == null || !mView.visiable()) {
                            return;
                        }
                        finishLoad(true);
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        // Content view state 3 is shown only when the error type is 1, the
                        // on-screen bean lacks content or a banner, and no refresh has succeeded
                        // yet; otherwise only the toast appears.
                        if(errorResult.getErrorType() == 1 && !localDataUseable() && !hasData){
                            mView.showContentView(3);
                        }
                        String error_cn = errorResult.getErrorMsg();
                        ToastUtil.showTextViewPrompt(error_cn);
                    }

                    @Override
                    public void onNext(ToplineMainListBean toplineMainListItemBean) {
                        // A null bean or missing view skips every update, but finishLoad still
                        // ends the pull-down animation.
                        if(toplineMainListItemBean != null && mView != null) {
                            hasData = true;
                            mView.showContentView(1);
                            resetData(toplineMainListItemBean);
                            // mLocalBean is replaced and the bean is written to preferences after
                            // the UI is rebuilt, so the next app start shows this page from the
                            // cache.
                            mLocalBean = toplineMainListItemBean;
                            ToplinePreferencesUtil.getInstance().setToplineMainList(toplineMainListItemBean);
                            // Moves the cursor to this page's last item so the next pull-up
                            // fetches the items after it.
                            setInputEndId(toplineMainListItemBean.getContentList());
                            setHasMore(toplineMainListItemBean);
                        }
                        finishLoad(true);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void pullUpToLoadMore() {
        Subscription subscription = mModel.fetchToplineList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ToplineMainListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //加载失败的回调
                        finishLoad(false);
                        // Resets the inherited load-more state with false after the failed page,
                        // then shows the error message as a toast.
                        resetLoadMoreState(false);

                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        String errorMsg = errorResult.getErrorMsg();
                        ToastUtil.showTextViewPrompt(errorMsg);

                    }

                    @Override
                    public void onNext(ToplineMainListBean toplineMainListItemBean) {
                        if(toplineMainListItemBean!=null) {
                            ArrayList<ToplineNewsItemBean> newsList = toplineMainListItemBean.getContentList();
                            final ArrayList<ContentBinder<ToplineNewsItemBean>> list = new ArrayList<>();
                            // Each item gets its own binder wired to the shared change listener,
                            // the same way resetData builds the first page.
                            for (ToplineNewsItemBean bean : newsList) {
                                ContentBinder<ToplineNewsItemBean> binder = mBinderFactory.createBinder(bean);
                                binder.setChangedListener(mItemChangeListener);
                                list.add(binder);
                            }
                            appendBinders(list);
                            setInputEndId(toplineMainListItemBean.getContentList());
                            setHasMore(toplineMainListItemBean);
                        }
                        finishLoad(false);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void setContentTitle(@LayoutRes int layoutResId) {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setContentTitle(layoutResId);
        }
    }

    /**
     * An empty list leaves endId unchanged. A last item with contentId "105" sets endId to "105".
     * A null contentId sets "0", which fetchToplineList then leaves out of the request.
     */
    private void setInputEndId(ArrayList<ToplineNewsItemBean> newsList) {
        if (mInputBean == null || newsList == null) {
            return;
        }
        ToplineNewsItemBean lastItem = null;
        int lastItemIndex = newsList.size() - 1;
        if (lastItemIndex >= 0) {
            lastItem = newsList.get(lastItemIndex);
        }
        if (lastItem != null) {
            String contentId = lastItem.getContentId();
            String endId = "0";
            if (contentId != null) {
                endId = String.valueOf(contentId);
            }
            mInputBean.setEndId(endId);
        }
    }

    /**
     * A missing hasMore becomes -1. The view also gets the item count, for example hasMore 1 with
     * 20 items gives setHasMoreState(1, 20) and a null list gives a count of 0.
     */
    private void setHasMore(final ToplineMainListBean toplineMainListItemBean) {
        Integer hasMore = toplineMainListItemBean.getHasMore();
        int has;
        if (hasMore != null) {
            has = hasMore.intValue();
        } else {
            has = -1;
        }
        ArrayList<ToplineNewsItemBean> newsList = toplineMainListItemBean.getContentList();
        int count = newsList == null ? 0 : newsList.size();
        mView.setHasMoreState(has, count);
    }

    /**
     * The optional headers are removed before being re-added, so repeated refreshes never stack
     * duplicates. The banner head is updated every time, even with a null banner. The app and
     * hot-talk headers come back only when their lists are non-empty.
     */
    private void resetData(ToplineMainListBean toplineMainListItemBean) {
        if (toplineMainListItemBean != null) {
            mAdapterWrapper.removeHeadView(mToplineApp);
            mAdapterWrapper.removeHeadView(mToplineHotTalk);
            BannerGroupBean bannerGroupBean = toplineMainListItemBean.getBanner();
            mToplineHead.setData(bannerGroupBean);
            mAdapterWrapper.notifyDataSetChanged();
            ArrayList<ToplineAppItemBean> apps = toplineMainListItemBean.getApps();
            if(apps != null && apps.size() > 0) {
                mToplineApp.setData(apps);
                mAdapterWrapper.addHeadView(mToplineApp);
                mAdapterWrapper.notifyDataSetChanged();
            }
            ArrayList<ToplineHotTalkItemBean> hotTalks = toplineMainListItemBean.getHotTalks();
            if(hotTalks != null && hotTalks.size() > 0) {
                mToplineHotTalk.setData(hotTalks);
                mAdapterWrapper.addHeadView(mToplineHotTalk);
                mAdapterWrapper.notifyDataSetChanged();
            }
            ArrayList<ToplineNewsItemBean> newsList = toplineMainListItemBean.getContentList();
            // The inherited binder list is cleared and rebuilt in place rather than appended to,
            // so a refresh replaces all earlier pages.
            if (mBinders != null) {
                mBinders.clear();
                for (ToplineNewsItemBean bean : newsList) {
                    ContentBinder<ToplineNewsItemBean> binder = mBinderFactory.createBinder(bean);
                    binder.setChangedListener(mItemChangeListener);
                    mBinders.add(binder);
                }
                setAdapterBinders(mBinders);
            }
        }
    }

    /**
     * Reads the cache on an io thread and delivers it on the main thread. A missing cache arrives
     * as null: mLocalBean becomes null, state 1 is shown and resetData does nothing. Completion
     * then starts the refresh.
     */
    private void loadLocalData() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<ToplineMainListBean>() {
            @Override
            public void call(Subscriber<? super ToplineMainListBean> subscriber) {
                try {
                    ToplineMainListBean toplineLocalBean = ToplinePreferencesUtil.getInstance().getToplineMainList();
                    subscriber.onNext(toplineLocalBean);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ToplineMainListBean>() {
                    @Override
                    public void call(ToplineMainListBean data) {
                        if (mView != null) {
                            mLocalBean = data;
                            mView.showContentView(1);
                            resetData(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            // A failed cache read skips showing local data and goes straight to
                            // the network refresh.
                            pullDownToGetNew();
                        }
                    }
                }, new Action0() {
                    // The refresh runs on completion, or from the error handler when the cache
                    // read fails.
                    @Override
                    public void call() {
                        if (mView != null) {
                            pullDownToGetNew();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * The cached bean counts as usable only with a non-empty content list and a non-null banner;
     * either one alone is not enough.
     */
    private boolean localDataUseable() {
        boolean useable = false;
        if (mLocalBean != null) {
            boolean haveContent = false;
            List<ToplineNewsItemBean> contentList = mLocalBean.getContentList();
            if (contentList != null && contentList.size() > 0) {
                haveContent = true;
            }
            boolean haveHead = false;
            BannerGroupBean bean = mLocalBean.getBanner();
            if (bean != null) {
                haveHead = true;
            }
            if (haveContent && haveHead) {
                useable = true;
            }
        }
        return useable;
    }

    /**
     * Tells the view which pull gesture ended: true for a refresh, false for load-more.
     */
    private void finishLoad(boolean isPullDown) {
        if (mView != null) {
            mView.onPullFinished(isPullDown);
        }
    }

    @Override
    public void onDestroy() {
        // The inherited teardown runs first, then the wrapper is released.
        super.onDestroy();
        if (mAdapterWrapper != null) {
            mAdapterWrapper.onDestroy();
        }
    }
}
