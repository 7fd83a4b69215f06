/*
 * Shows the service app groups for CustomManagerAppActivity. The cached list, with the user's own
 * services merged in, appears first, and a server fetch replaces it when the device is online. The
 * constructor gets the model through SpecialStartActivitiesUtil and listens for network-change
 * events on RxBus, so getting connectivity back runs onShow again. Every Rx subscription goes into
 * one CompositeSubscription, which onDestroyPresenter unsubscribes and then sets to null.
 * uploadSelfMenu posts the user's chosen menu and only reports failures.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GetStringResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.event.EventNetChange;
import com.syvero.customhomepage.models.CustomManagerModel;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.CustomHomePageFragment;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CustomManagerAppPresenter extends XPresent<CustomManagerAppActivity> {
    /**
     * Resolved for the current version by SpecialStartActivitiesUtil rather than created directly.
     */
    protected CustomManagerModel mModel;
    /**
     * Last connectivity state reported by RxBus events. It starts false, so the first "connected"
     * event triggers onShow.
     */
    protected boolean mNetIsOK;
    /**
     * Holds every subscription this presenter makes, including the cache-loading subscribers, so
     * that one unsubscribe call releases them all.
     */
    protected CompositeSubscription mSubscriptions;


    public CustomManagerAppPresenter() {
        mModel = SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(CustomManagerModel.class);
        mSubscriptions = new CompositeSubscription();
        // Subscribing in the constructor means network events are observed for the presenter's
        // whole life, until onDestroyPresenter.
        netStatusChange();
    }

    public void onShow() {
        // The cache is shown whatever the connectivity, and a successful server response then
        // overwrites it.
        loadLocalData();
        // When offline, getNewStatus has already told the view to show the network status, and the
        // server fetch is skipped.
        if (getNewStatus()) {
            Subscription subscription = mModel.getMoreService().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsApiSubscriber<BaseOutput<MoreServiceResponse>>() {
                        @Override
                        protected void onFail(NetError error) {
                            // A failure only closes the loading dialog, so the cached list stays
                            // visible.
                            if (getV() != null) {
                                getV().dismissLoadingDialogs();
                            }
                        }

                        @Override
                        protected void onNext(BaseOutput<MoreServiceResponse> moreServiceResponseBaseOutput) {
                            if (getV() != null) {
                                getV().dismissLoadingDialogs();
                                getV().showNativeApp();

                                // The list is replaced only when the server returns at least one
                                // group. A null or empty response leaves the cached groups on
                                // screen.
                                if (moreServiceResponseBaseOutput != null
                                        && moreServiceResponseBaseOutput.getData() != null
                                        && moreServiceResponseBaseOutput.getData().getAppGroups() != null
                                        && moreServiceResponseBaseOutput.getData().getAppGroups().size() > 0) {
                                    getV().showAllServe(moreServiceResponseBaseOutput.getData().getAppGroups());
                                }
                            }
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 打开服务Item
     */
    public void ListViewItemClick(FirstPageInfo info) {
        // If getInstance returns null, the click is ignored.
        if (VersionTransitionUtils.getInstance() != null) {
            // The view's context is cast to Activity, so it must actually be one.
            VersionTransitionUtils.getInstance().appItemClick((Activity) getV().getContext(), info);
        }
    }

    /**
     * 服务搜索
     */
    public void JumpSearch() {

        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        getV().getContext().startActivity(intent);

    }


    /**
     * 上传自定义应用设置到服务器
     */
    public void uploadSelfMenu(List<FirstPageInfo> listData) {
        // When offline nothing is posted, and this method does not retry later.
        if (getNewStatus()) {
            Subscription subscription = mModel.postUserSelfMenu(listData).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsApiSubscriber<BaseOutput<GetStringResponse>>() {
                        @Override
                        protected void onFail(NetError error) {
                            // Only failures reach the user, as the error type's description in a
                            // toast. Success is silent.
                            getV().showToast(error.getType().getDesc());
                        }

                        @Override
                        protected void onNext(BaseOutput<GetStringResponse> data) {
                        }
                    });
            mSubscriptions.add(subscription);
        }
    }

    /**
     * 加载本地数据
     */
    public void loadLocalData() {
        // Reading and merging the cache runs on the io scheduler. Only the result is delivered on
        // the main thread.
        Observable.create(new Observable.OnSubscribe<MoreServiceResponse>() {
            @Override
            public void call(Subscriber<? super MoreServiceResponse> subscriber) {
                List<FirstPageInfo> serviceList = HomepageCacheUtil.getMyCustomServices();
                MoreServiceResponse response = HomepageCacheUtil.getManagerApps();
                // Merging happens only when the user has saved custom services. Otherwise the
                // cached groups are emitted unchanged.
                if (serviceList != null && serviceList.size() > 0) {
                    HomeDataUtil.contrastToonAppsData(response, serviceList, true);
                }
                // Emits exactly one value and never calls onCompleted. The subscriber is added to
                // the composite so that destroy unsubscribes it.
                subscriber.onNext(response);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<MoreServiceResponse>() {
            @Override
            public void call(MoreServiceResponse response) {
                if (getV() != null) {
                    getV().showNativeApp();
                    // A null cache response passes null groups to showAllServe.
                    getV().showAllServe(response != null ? response.getAppGroups() : null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (getV() != null) {
                    // Even when loading fails, the native app area is still shown.
                    getV().showNativeApp();
                }
            }
        });
    }

    /**
     * 网络状态
     */
    public void netStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        // Drops null events so that the handler below can read isConnect without a
                        // check.
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        // Only a change from disconnected to connected reloads. For example, with
                        // events true, true, false, true starting from false, onShow runs on the
                        // first and the fourth event only.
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
                        // Logs the stack trace under the CustomHomePageFragment tag, and keeps
                        // nothing else about the error.
                        LogFactory.getInstance().e(CustomHomePageFragment.class.getSimpleName(),
                                Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    public boolean getNewStatus() {
        // This local variable is a fresh check of the device. The mNetIsOK field is left
        // unchanged.
        boolean mNetIsOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!mNetIsOK) {
            getV().showNetStatus();
        }
        return mNetIsOK;
    }

    /**
     * After this runs, mSubscriptions is null.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
