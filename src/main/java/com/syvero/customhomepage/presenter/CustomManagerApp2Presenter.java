/*
 * Loads the app-management screen's data from local caches first, then refreshes it from the
 * network when connected, pushing results into the CustomManagerApp2Activity view. onShow is the
 * entry point: loadLocalData fills the screen from caches on an io thread. When getNewStatus
 * reports a connection, getMoreService and getContrastRecentlyUsedApps replace parts of that data
 * with server results. A bus listener set up in the constructor reruns onShow when the network
 * comes back, and subscriptions are collected in mSubscriptions so onDestroyPresenter can cancel
 * them together.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.LocalManagerDataBean;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.event.EventNetChange;
import com.syvero.customhomepage.models.CustomManagerModel;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.HomepageRecentlyUsedDataUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.CustomHomePageFragment;
import com.syvero.customhomepage.view.CustomManagerApp2Activity;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomManagerApp2Presenter extends XPresent<CustomManagerApp2Activity> {
    /**
     * Obtained through SpecialStartActivitiesUtil.getCurrentVersionObj rather than constructed
     * here.
     */
    protected CustomManagerModel mModel;
    protected CompositeSubscription mSubscriptions;
    /**
     * 网络是否可用
     */
    protected boolean mNetIsOK;

    /**
     * netStatusChange is called here so network events are heard from creation on. mNetIsOK starts
     * false, so the first event that reports a connection triggers onShow.
     */
    public CustomManagerApp2Presenter() {
        mModel = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomManagerModel.class);
        mSubscriptions = new CompositeSubscription();
        netStatusChange();
    }

    /**
     * Local data loads regardless of connectivity, so the screen has content while offline. The
     * two network requests start only when getNewStatus returns true, and that call shows an
     * offline toast otherwise.
     */
    public void onShow() {
        loadLocalData();
        if (getNewStatus()) {
            getMoreService();
            getContrastRecentlyUsedApps();
        }
    }

    /**
     * Fetches the service catalogue. A failure only dismisses the loading dialog, leaving the
     * cached lists from loadLocalData on screen.
     */
    protected void getMoreService() {
        Subscription subscription = mModel.getMoreService()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<MoreServiceResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<MoreServiceResponse> output) {
                        // getV() is checked because the view may be gone by the time the response
                        // is delivered on the main thread.
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            if (output != null && output.getData() != null &&
                                    output.getData().getAppGroups() != null) {
                                List<AppGroupsBean> appGroups = output.getData().getAppGroups();
                                // All-services is replaced only by a non-empty group list. The
                                // recommend row is updated whenever getAppGroups is non-null, even
                                // if the special groups are null.
                                if (appGroups != null && appGroups.size() > 0) {
                                    getV().showAllServe(appGroups);
                                }
                                getV().showRecommendApp(output.getData().getSpecialGroups());
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Sends the ids of the cached recently-used apps, together with the selected region's district
     * and role, to the server for comparison. The app list the server returns is then shown as
     * recently used.
     */
    protected void getContrastRecentlyUsedApps() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                // The map gets only the keys whose source exists. ids is added for any non-null
                // cache list, even an empty one.
                Map<String, Object> request = new HashMap<>();
                RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (region != null) {
                    request.put("region", region.getDistrict());
                }
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    request.put("role", roleBean.getRole());
                }
                List<FirstPageInfo> nativeApp = HomepageCacheUtil.getRecentlyUseadList();
                if (nativeApp != null) {
                    List<Long> idList = new ArrayList<Long>();
                    for (FirstPageInfo app : nativeApp) {
                        idList.add(app.getId());
                    }
                    request.put("ids", idList);
                }
                subscriber.onNext(request);
            }
        })
                .filter(new Func1<Map<String, Object>, Boolean>() {
                    @Override
                    public Boolean call(Map<String, Object> ids) {
                        // An empty map stops the chain, so no request is sent. This happens when
                        // there is no selected region, no selected role and no cached list.
                        return ids != null && ids.size() > 0;
                    }
                })
                .flatMap(new Func1<Map<String, Object>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Map<String, Object> stringObjectMap) {
                        // The built map is passed as-is to getContrastCustomServices.
                        return mModel.getContrastCustomServices(stringObjectMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<ContrastCustomResponse>>() {
                    // Failures are ignored, so the recently-used list shown from the cache stays
                    // as it was.
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    protected void onNext(BaseOutput<ContrastCustomResponse> output) {
                        if (getV() != null) {
                            getV().showRecentlyUsedApp(output.getData().getApps());
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }


    /*
     * 跳转模版
     * */
    public void ListViewItemClick(FirstPageInfo item) {
        // Navigation is delegated only when a VersionTransitionUtils instance exists, but the item
        // is recorded as recently used in every case. The cast requires the view's context to be
        // an Activity.
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().appItemClick((Activity) getV().getContext(), item);
        }
        HomepageRecentlyUsedDataUtils.add(mSubscriptions, item);
    }

    /*
     * 跳转搜索
     * */
    public void JumpSearch() {
        // Opens the search screen using the view's context, so the view must be attached.
        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        getV().getContext().startActivity(intent);
    }

    /**
     * Builds a LocalManagerDataBean from three caches on an io thread and renders it on the main
     * thread. The cached catalogue is contrasted against the user's own services only when that
     * list is non-empty. The same my-apps list feeds both showNativeApp and showMyAppsData. The
     * empty error action swallows failures, so a failed cache read leaves the screen unchanged.
     */
    public void loadLocalData() {
        Observable.create(new Observable.OnSubscribe<LocalManagerDataBean>() {
            @Override
            public void call(Subscriber<? super LocalManagerDataBean> subscriber) {
                LocalManagerDataBean localManagerDataBean = new LocalManagerDataBean();
                List<FirstPageInfo> nativeApplist = HomepageCacheUtil.getMyCustomServices();
                localManagerDataBean.setMyApplist(nativeApplist);

                MoreServiceResponse moreServiceResponse = HomepageCacheUtil.getManagerApps();
                if (nativeApplist != null && nativeApplist.size() > 0) {
                    HomeDataUtil.contrastToonAppsData(moreServiceResponse, nativeApplist, true);
                }
                localManagerDataBean.setMoreServiceResponse(moreServiceResponse);

                //更新最近使用数据
                List<FirstPageInfo> recentlyUseadList = HomepageRecentlyUsedDataUtils.getList();
                localManagerDataBean.setRecentlyUsedList(recentlyUseadList);

                subscriber.onNext(localManagerDataBean);
                // The inner subscriber is added to mSubscriptions, so onDestroyPresenter can
                // cancel this load even though the subscription returned by subscribe is not kept.
                mSubscriptions.add(subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalManagerDataBean>() {
                    @Override
                    public void call(LocalManagerDataBean localManagerDataBean) {
                        if (getV() != null && localManagerDataBean != null) {
                            getV().showNativeApp(localManagerDataBean.getMyApplist());
                            getV().showMyAppsData(localManagerDataBean.getMyApplist());
                            getV().showRecentlyUsedApp(localManagerDataBean.getRecentlyUsedList());
                            // All-services and recommend are shown only when a cached catalogue
                            // exists.
                            if (localManagerDataBean.getMoreServiceResponse() != null) {
                                getV().showAllServe(localManagerDataBean.getMoreServiceResponse().getAppGroups());
                                getV().showRecommendApp(localManagerDataBean.getMoreServiceResponse().getSpecialGroups());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * 订阅rxBus事件刷新数据
     */
    public void netStatusChange() {
        // Listens for EventNetChange on the RxBus, ignores null events, and buffers up to 100
        // events if the main thread falls behind.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100L)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        // Only a switch from offline to online triggers a reload. With mNetIsOK
                        // false, an event with isConnect true sets it to true and calls onShow. A
                        // second connected event, or any disconnect, just stores the new state.
                        if (!mNetIsOK && intent.isConnect) {
                            mNetIsOK = intent.isConnect;
                            onShow();
                        } else {
                            mNetIsOK = intent.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are logged with the CustomHomePageFragment class name as the tag.
                        LogFactory.getInstance().e(CustomHomePageFragment.class.getSimpleName(),
                                Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * 获取当前网络连接的状态
     */
    public boolean getNewStatus() {
        // The local variable hides the field, so this check does not update mNetIsOK. It also
        // needs an attached view to supply the context.
        boolean mNetIsOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!mNetIsOK) {
            ToastUtil.showTextViewPrompt(getV().getContext().getResources().getString(com.syvero.customhomepage.R.string.hp_empty_open_net));
        }
        return mNetIsOK;
    }

    /**
     * Cancels everything added to the composite, including the bus listener and the local-load
     * subscriber, then drops the reference.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
