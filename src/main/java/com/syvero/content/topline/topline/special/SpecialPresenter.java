/*
 * Drives a topic page whose list shows a header card above news items that are fetched page by
 * page. initPresenter builds the request input, model, binder factory and header, wraps the base
 * adapter under the header and starts the first load. pullDownToGetNew rebuilds the list through
 * resetData, while pullUpToLoadMore appends binders for the next page. Both requests run on the io
 * scheduler, report back on the main thread and move the paging cursor forward through
 * setInputEndId. Card clicks in the header set or clear a sub-category filter on the shared input
 * and then trigger a fresh pull-down.
 */
package com.syvero.content.topline.topline.special;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.list.base.AContentListModel;
import com.syvero.content.business.list.base.AContentListPresenter;
import com.syvero.content.business.router.share.TrendsShareUtil;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.detail.bean.ToplineShareInput;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.syvero.content.topline.topline.bean.SpecialInputBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.content.topline.topline.binder.ToplineBinderFactory;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialPresenter extends AContentListPresenter<ToplineNewsItemBean> implements SpecialContract.Presenter {

    /**
     * Adapter handed to the list through getAdapter. It carries the header view and wraps the base
     * class's mAdapter, so both share one RecyclerView.
     */
    final ContentAdapterWrapper mAdapterWrapper = new ContentAdapterWrapper();
    private SpecialContract.View mView;
    private SpecialModel mModel;
    private SpecialInputBean mInputBean;
    private IBinderFactory mBinderFactory;
    private SpecialHead mSpecialHead;
    private Context mContext;
    /**
     * Becomes true on the first non-null pull-down response and is never cleared. It decides
     * whether a pull-down error of type 1 only toasts or switches the whole page to another
     * content state.
     */
    private boolean hasData = false;

    private String mSpecialId;
    /**
     * Currently selected sub-category, or null for none. A second click on the same card clears
     * it.
     */
    private String lastClickCategoryId;

    public SpecialPresenter(Context context, SpecialContract.View view) {
        super(view);
        this.mView = view;
        this.mContext = context;
    }

    /**
     * 初始化Presenter 实现类 请求数据的Input 以及一些设置
     *
     * @param savedInstanceState bundle 在初始化对象的时候传入的参数
     */
    @Override
    public void initPresenter(Bundle savedInstanceState) {
        // The input is created first because the header click listener and both fetch methods read
        // or write it.
        mInputBean = new SpecialInputBean();

        // With no bundle the special ID stays null, both in requests and in onShare.
        if (savedInstanceState != null) {
            mSpecialId = savedInstanceState.getString("special_id");
            mInputBean.setSpecialId(mSpecialId);
        }

        mModel = new SpecialModel();
        mBinderFactory = new ToplineBinderFactory(mContext);
        mSpecialHead = new SpecialHead(mContext, new OnSpecialCardClickListener() {
            @Override
            public void onClick(View v, SpecialSubCategoryItem subItem) {
                if (subItem != null) {
                    // Clicking card A selects A, clicking A again sets null, and clicking B after
                    // A moves the filter to B. TextUtils.equals treats two nulls as equal.
                    if (TextUtils.equals(lastClickCategoryId, subItem.getSubCategoryId())) {
                        lastClickCategoryId = null;
                    } else {
                        lastClickCategoryId = subItem.getSubCategoryId();
                    }

                    mInputBean.setSubCategoryId(lastClickCategoryId);

                    // A filter change always reloads from the top, so paging restarts under the
                    // new sub-category.
                    mView.showLoading();
                    pullDownToGetNew();
                }
            }
        });
        // The wrapper is fully assembled before the pullDownToGetNew call below, whose callbacks
        // notify it.
        mAdapterWrapper.addHeadView(mSpecialHead);
        mAdapterWrapper.setInnerAdapter(mAdapter);
        //加载首屏数据
        pullDownToGetNew();
    }

    @Override
    public AContentListModel getModel() {
        return mModel;
    }

    @Override
    public IBinderFactory<ToplineNewsItemBean> getBinderFactory() {
        return mBinderFactory;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapterWrapper;
    }

    /**
     * 下拉刷新 默认最新的数据
     */

    @Override
    public void pullDownToGetNew() {

        // The shared input is reset before fetching. pullUpToLoadMore, by contrast, reuses it as
        // setInputEndId left it.
        mInputBean.reset();

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks may touch views directly. The subscription is kept in the inherited
        // mSubscription.
        Subscription subscribe = mModel.fetchSpecialList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            // finishLoad runs before the error branch, so the refresh indicator
                            // and the loading view are closed whatever the error type.
                            finishLoad(true);

                            ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(throwable);
                            // For error type 1 the toast is shown only when data is already on
                            // screen; before any data the page switches to content state 3
                            // instead. Every other type just toasts.
                            if (result.getErrorType() == 1) {
                                if (hasData) {
                                    ToastUtil.showVerboseToast(result.getErrorMsg());
                                } else {
                                    mView.showContentView(3);
                                }
                            } else {
                                ToastUtil.showVerboseToast(result.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onNext(SpecialListBean specialListBean) {
                        if (mView != null) {
                            if (specialListBean != null) {
                                hasData = true;
                                mView.showContentView(1);

                                //重置数据源
                                resetData(specialListBean);

                                //设置InputBean的值
                                setInputEndId(specialListBean);

                                // A missing has-more flag is passed as -1 and a missing list as
                                // size 0. For example, a response with hasMore null and 12 items
                                // gives setHasMoreState(-1, 12).
                                int hasMore = specialListBean.getHasMore() != null ? specialListBean.getHasMore() : -1;
                                ArrayList<ToplineNewsItemBean> newsList = specialListBean.getContentList();
                                int size = newsList != null ? newsList.size() : 0;
                                mView.setHasMoreState(hasMore, size);

                            } else {
                                // A null body goes through resetData's empty-state path, which
                                // also ends the pull-down.
                                resetData(null);
                            }
                        }
                    }


                });

        mSubscription.add(subscribe);
    }

    /**
     * 上拉加载 更多数据
     */
    @Override
    public void pullUpToLoadMore() {
        // The request uses the input as the last setInputEndId left it, so the end ID of the
        // previous page's last item is sent without a reset.
        Subscription subscribe = mModel.fetchSpecialList(mInputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (mView != null) {
                            ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(throwable);

                            if (result != null) {
                                ToastUtil.showVerboseToast(result.getErrorMsg());
                            }

                            // Ends the pull-up indicator and passes false to resetLoadMoreState.
                            // The items already in the list are left as they are.
                            finishLoad(false);
                            resetLoadMoreState(false);
                        }
                    }

                    @Override
                    public void onNext(SpecialListBean specialListBean) {
                        if (mView != null) {

                            ArrayList<ToplineNewsItemBean> newsList = null;

                            if (specialListBean != null) {
                                mAdapterWrapper.notifyDataSetChanged();

                                newsList = specialListBean.getContentList();
                                ArrayList<ContentBinder<ToplineNewsItemBean>> binders = new ArrayList<>();

                                //为数据创建Binder，以录入到数据源
                                if (newsList != null) {
                                    // Each new item gets a binder wired to mItemChangeListener, as
                                    // in resetData. The batch is appended after the existing
                                    // binders instead of replacing them.
                                    for (ToplineNewsItemBean item : newsList) {
                                        ContentBinder<ToplineNewsItemBean> binder = mBinderFactory.createBinder(item);
                                        binder.setChangedListener(mItemChangeListener);
                                        binders.add(binder);
                                    }
                                }
                                appendBinders(binders);
                            }

                            //设置InputBean的值
                            setInputEndId(specialListBean);

                            // Same defaults as the pull-down: a null response yields
                            // setHasMoreState(-1, 0).
                            Integer specialCode = specialListBean != null ? specialListBean.getHasMore() : null;
                            int hasMore = specialCode != null ? specialCode : -1;
                            int size = newsList != null ? newsList.size() : 0;

                            mView.setHasMoreState(hasMore, size);
                            finishLoad(false);
                        }
                    }


                });

        mSubscription.add(subscribe);
    }


    /**
     * Rebuilds the binder list after a pull-down and chooses between the empty state and the
     * normal list. Nothing happens until initPresenter has created the binder factory.
     */
    private void resetData(SpecialListBean bean) {
        if (mBinderFactory != null) {

            //清除列表界面遗留的数据
            if (mBinders != null) {
                mBinders.clear();
            }

            boolean isNoData = false;
            boolean isNoTopNews = false;
            boolean isNoNewsList = false;

            if (bean == null) {
                isNoData = true;
            } else {
                // The page counts as empty for a null body, or when both the news list and the
                // banner data are empty. While a sub-category is selected the banner is ignored,
                // so only the list decides.
                isNoNewsList = bean.getContentList() == null || bean.getContentList().size() <= 0;

                isNoTopNews = bean.getBanner() == null || bean.getBanner().getBannerData() == null || bean.getBanner().getBannerData().size() <= 0;

                if (!TextUtils.isEmpty(lastClickCategoryId)) {
                    isNoTopNews = false;
                }
            }

            // Empty state: the header is marked as having no data, the refresh and load layout is
            // turned off, and the adapter gets the binder list that was just cleared.
            if (isNoData || (isNoTopNews && isNoNewsList)) {
                finishLoad(true);
                if (mSpecialHead != null) {
                    mSpecialHead.setNoData(true);
                }
                if (mView != null) {
                    mView.setRefreshLoadLayout(false);
                }
                if (mAdapterWrapper != null) {
                    mAdapterWrapper.notifyDataSetChanged();
                }
                if (mBinders != null) {
                    setAdapterBinders(mBinders);
                }
            } else {
                finishLoad(true);

                // The header is refreshed only when no sub-category is selected, so filtering
                // keeps the header built for the unfiltered topic.
                if (mInputBean != null && TextUtils.isEmpty(mInputBean.getSubCategoryId())) {
                    if (mSpecialHead != null) {
                        mSpecialHead.setData(bean);
                    }
                    if (mAdapterWrapper != null) {
                        mAdapterWrapper.notifyDataSetChanged();
                    }
                }

                // When there are no items, the list's only entry is one binder made from a null
                // item. This happens, for example, with a banner present but an empty list, or
                // with a sub-category selected and no items.
                if (isNoNewsList) {
                    ContentBinder<ToplineNewsItemBean> binder = mBinderFactory.createBinder(null);
                    mBinders.add(binder);
                    setAdapterBinders(mBinders);
                } else {

                    ArrayList<ToplineNewsItemBean> newsList = bean.getContentList();

                    for (ToplineNewsItemBean item : newsList) {
                        ContentBinder<ToplineNewsItemBean> binder = mBinderFactory.createBinder(item);
                        binder.setChangedListener(mItemChangeListener);
                        mBinders.add(binder);
                    }

                    setAdapterBinders(mBinders);
                }
            }
        }
    }

    /**
     * 设置InputBean数据
     *
     * @param bean 列表数据
     */
    private void setInputEndId(SpecialListBean bean) {
        // Takes the content ID of the page's last item as the next request's end ID, and a null ID
        // becomes "0". For items with IDs "101", "102" and "103" the end ID becomes "103".
        if (bean != null) {
            ArrayList<ToplineNewsItemBean> newsList = bean.getContentList();


            if (newsList != null) {
                int lastIndex = newsList.size() - 1;

                // 获取该集合最后位置的值
                ToplineNewsItemBean newsBean = lastIndex >= 0
                        ? newsList.get(lastIndex) : null;

                if (newsBean != null) {
                    String endId = newsBean.getContentId();

                    endId = endId != null ? String.valueOf(endId) : "0";

                    if (mInputBean != null) {
                        mInputBean.setEndId(endId);
                    }
                }
            }
        }


    }

    /**
     * 下拉刷新与上拉加载完成后，设置界面状态
     *
     * @param isDown true-为下拉结束 false-为上拉结束
     */
    private void finishLoad(boolean isDown) {
        // Called with true after a pull-down and false after a pull-up. It also dismisses the
        // loading view that a card click shows.
        if (mView != null) {
            mView.onPullFinished(isDown);
            mView.dissMissLoading();
        }
    }

    /**
     * 分享
     */
    @Override
    public void onShare() {
        // Shares the topic by its special ID under tab code "special". The ID is whatever
        // initPresenter read from the bundle.
        ToplineShareInput toplineShareInput = new ToplineShareInput();
        toplineShareInput.setObjId(mSpecialId);
        toplineShareInput.setTabCode("special");

        Activity activity = CommonUtil.getActivity(mContext);
        Subscription subscribe = TrendsShareUtil.getInstance().doShareWithCallback(activity, toplineShareInput,
                0, new TrendsShareUtil.ContentShareListener() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        if (mView != null) {
                            // Only failures are reported, as a toast of the mapped error message.
                            ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(throwable);
                            ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        // The returned subscription may be null, so it is stored only when present.
        if (subscribe != null) {
            mSubscription.add(subscribe);
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the wrapper is torn down.
        super.onDestroy();
        if (mAdapterWrapper != null) {
            mAdapterWrapper.onDestroy();
        }
    }

}
