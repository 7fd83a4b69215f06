/*
 * Drives HPAuthFragment's display of the user's certification level, auth info and an e-card
 * detail. The constructor subscribes to AuthInfoEvent and AuthStatusLevelEvent on RxBus and
 * forwards each one to the view. initData first shows the cached role status and e-card detail,
 * which are read on the io scheduler. It then calls refresh, which reads the cert level and auth
 * info from HomepageRouter. When the level is present and not "L1", refresh requests the e-card
 * detail for role "2005". A detail with a file number updates the view and broadcasts a
 * RefreshDisabledEvent with disabled set. All subscriptions share one composite, released by
 * onDestroyPresenter.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.HPAuthLoadDataBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.event.AuthInfoEvent;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;
import com.syvero.customhomepage.event.RefreshDisabledEvent;
import com.syvero.customhomepage.models.HPEcardModel;
import com.syvero.customhomepage.util.AppDisplayHelper;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.view.HPAuthFragment;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HPAuthPresenter extends XPresent<HPAuthFragment> {

    /**
     * Resolved for the current version by SpecialStartActivitiesUtil.
     */
    protected HPEcardModel mModel;
    /**
     * Collects the bus, network and cache subscriptions so that onDestroyPresenter can release
     * them together. It is null after destroy.
     */
    protected CompositeSubscription mSubscriptions;
    private static final String TAG = "HPAuthPresenter";

    public HPAuthPresenter() {
        LogFactory.getInstance().d(TAG, " HPAuthPresenter  初始化");
        mSubscriptions = new CompositeSubscription();
        mModel = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(HPEcardModel.class);
        // Both bus listeners are registered at construction, before initData, so events sent later
        // reach the view.
        authInfoChange();
        authStatusChange();
    }


    public void initData() {
        // Cached values come first. refresh may then replace them with router data and a server
        // result.
        loadLocalData();
        refresh();
    }

    private void refresh() {

        // Either map may be null, and each is applied to the view on its own.
        Map<String, String> authMap = HomepageRouter.getUserCertLevel();
        if (authMap != null) {
            getV().setUserAnthStatus(AuthStatusLevelEvent.getAuthStatusLevelEvent(authMap));
        }
        Map<String, String> authInfoMap = HomepageRouter.getUserAuthInfo();
        if (authInfoMap != null) {
            getV().setUserAnthInfo(AuthInfoEvent.getAuthInfoEvent(authInfoMap));
        }

        // For example, certLevel "L2" sends the request, while "L1", an empty value or a missing
        // key skips it.
        if (authMap != null && !TextUtils.isEmpty(authMap.get("certLevel"))
                && !authMap.get("certLevel").equals("L1")) {
            postUserEcardDetail();
        }
    }


    /**
     * Public entry that repeats the same router read and conditional request as initData's second
     * step, without reloading the cache.
     */
    public void onRefresh() {
        refresh();
    }


    protected void postUserEcardDetail() {
        // Requests the detail for role code "2005", the same role code that loadLocalData matches
        // to set dpfStatus 1.
        Subscription subscription = mModel.postUserEcardDetail("2005")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<UserEcardDetailBean>>() {


                    // A failure is ignored, so the view keeps whatever detail loadLocalData set
                    // from the cache.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onNext(BaseOutput<UserEcardDetailBean> data) {
                        if (getV() != null) {
                            // A detail is applied only when its file number is non-empty.
                            // Otherwise neither the view nor the bus hears about it.
                            if (!TextUtils.isEmpty(data.getData().getFileNum())) {
                                getV().setDPFInfo(data.getData());
                                RefreshDisabledEvent event = new RefreshDisabledEvent();
                                event.setDisabled(true);
                                // Tells RxBus listeners for RefreshDisabledEvent to disable
                                // refreshing once a detail with a file number has been shown.
                                RxBus.getInstance().send(event);
                            }
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 本地加载角色状态和电子卡详情
     */
    private void loadLocalData() {

        Observable.create(new Observable.OnSubscribe<HPAuthLoadDataBean>() {
            @Override
            public void call(Subscriber<? super HPAuthLoadDataBean> subscriber) {
                HPAuthLoadDataBean data = new HPAuthLoadDataBean();
                try {
                    // Stays 0 unless the selector type is 2 and the selected role is "2005". For
                    // example, type 2 with role "2005" gives 1, and any other type or role gives
                    // 0.
                    int dpfStatus = 0;
                    int selectorType = HomePreferencesUtil.getInstance().getSelectorType();
                    switch (selectorType) {
                        case 2:

                            RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                            if (roleBean != null) {
                                if (!TextUtils.isEmpty(roleBean.getRole())) {

                                    switch (roleBean.getRole()) {
                                        case "2005":
                                            dpfStatus = 1;
                                            break;

                                        default:
                                            break;
                                    }
                                }

                            }
                            break;

                        default:
                            break;
                    }
                    // Everything sits inside the try block. If a preference or cache read throws,
                    // the trace is printed and the bean is still emitted with whatever was set
                    // before the failure.
                    data.setDpfStatus(dpfStatus);
                    //加载本地DFCard详情
                    data.setEcardDetail(HomepageCacheUtil.getUserEcardDFDetail());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(data);
                // Added so that destroy unsubscribes it, because onCompleted is never called after
                // the single onNext.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<HPAuthLoadDataBean>() {
            @Override
            public void call(HPAuthLoadDataBean data) {

                if (data != null) {
                    if (getV() != null) {
                        // A missing cached detail leaves the view's current info in place, but the
                        // status is always applied.
                        if (data.getEcardDetail() != null) {
                            getV().setDPFInfo(data.getEcardDetail());
                        }
                        getV().setDPFStatus(data.getDpfStatus());

                    }
                }
            }
        }, new Action1<Throwable>() {
            // Errors from the cache load are swallowed, and the view is left as it was.
            @Override
            public void call(Throwable throwable) {

            }
        });


    }


    public void openMyECardList() {
        BackgroundBean backgroundInfo = HomepageCacheUtil.getBackgroundInfo();
        // If there is no cached background info, an empty URL and an empty page id are passed on.
        String url = backgroundInfo == null ? "" : backgroundInfo.getCardUrl();
        String pageId = backgroundInfo == null ? "" : backgroundInfo.getCardAppid();
        // The view's context is cast to Activity, so the fragment's context must be one.
        AppDisplayHelper.openAppDisplayWithAuthInfo((Activity) getV().getContext(), "", url, pageId, 1);
    }


    protected void authStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(AuthStatusLevelEvent.class)
                .filter(new Func1<AuthStatusLevelEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthStatusLevelEvent intent) {
                        // Drops null events before they reach the view.
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<AuthStatusLevelEvent>() {
                    @Override
                    public void call(AuthStatusLevelEvent intent) {
                        // Each level event, from any sender, goes straight to the view on the main
                        // thread.
                        getV().setUserAnthStatus(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    protected void authInfoChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(AuthInfoEvent.class)
                .filter(new Func1<AuthInfoEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthInfoEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<AuthInfoEvent>() {
                    @Override
                    public void call(AuthInfoEvent intent) {
                        // Auth info updates from the bus are forwarded the same way as the initial
                        // value set in refresh.
                        getV().setUserAnthInfo(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Releases every collected subscription, including the bus listeners, and nulls the composite.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
