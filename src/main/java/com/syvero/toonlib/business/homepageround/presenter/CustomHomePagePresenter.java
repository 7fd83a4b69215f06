/*
 * Presents a home page fragment: it paints cached header settings, background, weather and app
 * lists first, then refreshes them from the network. Loading is a chain: getGlobalSettings leads
 * to getBackgroundImg, which calls getServiceInfo only when the server's data version differs from
 * the stored one, and that ends in contrastCustomServices. Weather comes separately from
 * getLeftInfo. The mRegion and mRole fields hold the current selection, and isRegionAndRole uses
 * them to drop responses meant for another selection. Every request and RxBus listener is
 * collected in mSubscriptions, and onDestroyPresenter tears all of them down, so it has to be the
 * last call made on the presenter.
 */
package com.syvero.toonlib.business.homepageround.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toonlib.business.homepageround.base.view.RxBus;
import com.syvero.toonlib.business.homepageround.base.view.mvp.XPresent;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomResponse;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.GlobalSettingsBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.LocalDataBean;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.bean.ScrollContentBean;
import com.syvero.toonlib.business.homepageround.bean.ToplineBean;
import com.syvero.toonlib.business.homepageround.commonlib.log.LogFactory;
import com.syvero.toonlib.business.homepageround.commonlib.net.AbsApiSubscriber;
import com.syvero.toonlib.business.homepageround.commonlib.net.NetError;
import com.syvero.toonlib.business.homepageround.event.EventNetChange;
import com.syvero.toonlib.business.homepageround.event.RefreshDisabledEvent;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.models.CustomHomePageModel;
import com.syvero.toonlib.business.homepageround.util.CommonUtils;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.HomepageCacheUtil;
import com.syvero.toonlib.business.homepageround.util.HomepageRouter;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.util.VersionTransitionUtils;
import com.syvero.toonlib.business.homepageround.view.CustomHomePageFragment;
import com.syvero.toonlib.business.homepageround.view.CustomManagerAppActivity;
import com.syvero.toonlib.business.homepageround.view.ServeSearchActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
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

/**
 * getV() returns the attached fragment. Asynchronous callbacks check it for null before touching
 * the view, but click and jump methods dereference it directly, so they assume the view is
 * attached.
 */
public class CustomHomePagePresenter extends XPresent<CustomHomePageFragment> {
    private static final String TAG = "CustomHomePagePresenter";
    /**
     * Resolved once through SpecialStartActivitiesUtil by class; it supplies the observable for
     * every network request made here.
     */
    protected CustomHomePageModel mModel;
    /**
     * Current region filter; null means no region is selected, and isRegionAndRole treats null and
     * empty the same way.
     */
    protected String mRegion;
    /**
     * Current role filter, with the same null-or-empty rule as mRegion.
     */
    protected String mRole;

    /**
     * Last known connectivity, written by getNetworkStatus and by network-change events; a
     * false-to-true change triggers a reload.
     */
    protected boolean netisOK;

    /**
     * Holds every request and bus subscription so that onDestroyPresenter can cancel them
     * together.
     */
    protected CompositeSubscription mSubscriptions;

    public CustomHomePagePresenter() {
        LogFactory.getInstance().d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        mModel = (CustomHomePageModel) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePageModel.class);
        mSubscriptions = new CompositeSubscription();
        // Restores the persisted selection: 0 means none, 1 means region and 2 means role. If the
        // stored bean for type 1 or 2 is missing, or the type is anything else, both fields keep
        // their default null.
        int regionOrRoleType = HomePreferencesUtil.getInstance().getSelectorType();
        switch (regionOrRoleType) {
            case 0:
                mRegion = null;
                mRole = null;
                break;
            case 1:
                RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (regionBean != null) {
                    mRegion = regionBean.getDistrict();
                    mRole = null;
                }
                break;
            case 2:
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    mRegion = null;
                    mRole = roleBean.getRole();
                }
                break;
            default:
                break;
        }
        //订阅残联状态变化
        synchronousDPFStatus();
        //网络状态监听
        NetStatusChange();
    }

    /**
     * Cache comes first when isLocalData is true, so the screen fills before the network answers.
     * Online, two independent chains start (settings then background, and weather); offline, the
     * dialog and pull-to-refresh are closed at once, and getNetworkStatus has already shown the
     * offline indicator.
     */
    public void onShow(boolean isLoadingDialog, boolean isLocalData) {
        if (isLocalData) {
            loadLocalData();
        }
        if (getNetworkStatus()) {
            if (isLoadingDialog) {
                getV().showLoadingDialogs(true);
            }
            getGlobalSettings();
            getLeftInfo();
        } else {
            getV().dismissLoadingDialogs();
            getV().refreshComplete();
        }
    }

    /**
     * Reads four cache entries on the io thread and emits one LocalDataBean. If a read throws, the
     * entries read before it stay set and later ones stay null, yet the bean is still emitted.
     * Example: if getLifeInfo throws, the view gets header settings and background only, and the
     * dialog is still dismissed.
     */
    protected void loadLocalData() {
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                try {
                    localData = new LocalDataBean();
                    GlobalSettingsBean bean = HomepageCacheUtil.getGlobalSettings();
                    localData.setGlobalSettings(bean);

                    BackgroundBean backgroundBean = HomepageCacheUtil.getBackgroundInfo();
                    localData.setBackgroundBean(backgroundBean);

                    LifeBean lifeBean = HomepageCacheUtil.getLifeInfo();
                    localData.setLifeBean(lifeBean);

                    HomePageResponse homePageResponse = HomeDataUtil.contrastHomepageAppsData(HomepageCacheUtil.getHomeApps());
                    localData.setHomePageResponse(homePageResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(localData);
                // Registered in the composite so teardown also unsubscribes this cache read.
                mSubscriptions.add(subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                               @Override
                               public void call(LocalDataBean data) {
                                   // Skips everything when the fragment has detached while the
                                   // cache was being read.
                                   if (data != null && getV() != null) {
                                       if (data.getGlobalSettings() != null)
                                           getV().setHeadViewSetting(data.getGlobalSettings());
                                       if (data.getBackgroundBean() != null)
                                           getV().setHeadViewBack(data.getBackgroundBean());
                                       if (data.getLifeBean() != null)
                                           getV().setWeatherInfo(data.getLifeBean());
                                       if (data.getHomePageResponse() != null)
                                           getV().setFirstPageInfo(data.getHomePageResponse());

                                       // The dialog and refresh end after the cache paint whether
                                       // or not any section had data.
                                       getV().dismissLoadingDialogs();
                                       getV().refreshComplete();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {

                            }
                        });
    }

    /**
     * The background request starts only from a successful settings response, so a settings
     * failure stops the chain there. The failure branch only ends the refresh; the loading dialog
     * is dismissed by getLeftInfo's handlers, which run in both outcomes.
     */
    protected void getGlobalSettings() {
        Subscription subscribe = mModel.getGlobalSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<GlobalSettingsBean>>() {

                    @Override
                    protected void onFail(NetError error) {
                        if (getV() != null) {
                            getV().refreshComplete();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<GlobalSettingsBean> output) {
                        if (getV() != null) {
                            getV().setHeadViewSetting(output.getData());
                            getBackgroundImg();
                        }
                    }
                });

        mSubscriptions.add(subscribe);
    }

    /**
     * Applies the background only if its district and role match the current selection. It then
     * compares the response's data version with the stored homepage version. Example: stored 5,
     * server 6 leads to getServiceInfo, which ends the refresh itself; equal versions keep the
     * cached apps and end the refresh here. getHandover also calls this method after a selection
     * change.
     */
    protected void getBackgroundImg() {
        Subscription subscribe = mModel.getBackgroundImg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<BackgroundBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<BackgroundBean> output) {
                        if (getV() != null) {
                            BackgroundBean s = output.getData();
                            if (isRegionAndRole(s.getDistrict(), s.getRole())) {
                                getV().setHeadViewBack(s);
                            }
                            if (s.getDataVersion() != HomePreferencesUtil.getInstance().getHomepageDataVersion()) {
                                getServiceInfo();
                            } else {
                                getV().dismissLoadingDialogs();
                                getV().refreshComplete();
                            }
                        }
                    }
                });

        mSubscriptions.add(subscribe);
    }

    /**
     * Reloads the full cache rather than calling the network.
     */
    public void updateMoreServiceData() {
        loadLocalData();
    }

    /**
     * Routes fragment clicks to the jump methods and records on the view which kind of click
     * happened.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {

        @Override
        public void onItemClickAll() {
            // Group type 0 adds no GroupType extra, so the manager screen opens without a group
            // filter.
            CustomHomePagePresenter.this.JumpmoreApp(0);
            getV().setAllServerClick(true);
        }

        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi != null) {
                CustomHomePagePresenter.this.ListViewItemClick(fpi);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onitemLongClick() {
        }

        @Override
        public void OnClickMyCard() {

        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // The id becomes its string form, or null when absent; isAuthentication is 0 for
            // scroll content.
            CustomHomePagePresenter.this.jumpHtml(item.getUrl() + "", (item.getId() != null) ? ("" + item.getId()) : null, 0, item.getTitle());
        }

        @Override
        public void onItemMore(int groupId) {
            // A non-zero groupId is passed on as the GroupType extra.
            CustomHomePagePresenter.this.JumpmoreApp(groupId);
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            getV().setNormalClick(true);
            // Topline navigation goes straight to HomepageRouter, not through
            // VersionTransitionUtils.
            HomepageRouter.jumpToplineClick(getV().getContext(), bean);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            getV().setNormalClick(true);
            CustomHomePagePresenter.this.jumpNoticeClick(bean);
        }
    };

    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    /**
     * Type 0 clears both filters, 1 keeps the region, 2 keeps the role and 3 keeps both; any other
     * type leaves the fields unchanged. The cache read always uses the passed region and role,
     * whatever the type. Example: type 1 with region A and role R sets mRegion to A and mRole to
     * null but reads apps for A and R. The background call then rechecks the data version.
     */
    public void getHandover(String region, String role, int type) {
        switch (type) {
            case 0:
                mRegion = null;
                mRole = null;
                break;
            case 1:
                mRegion = region;
                mRole = null;
                break;
            case 2:
                mRegion = null;
                mRole = role;
                break;
            case 3:
                mRegion = region;
                mRole = role;
                break;
            default:
                break;
        }
        loadHandoverLocalData(region, role);
        getBackgroundImg();
    }

    /**
     * Like loadLocalData, but reads only the home apps, keyed by the given region and role, and
     * updates only the app list.
     */
    protected void loadHandoverLocalData(String region, String role) {
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                try {
                    localData = new LocalDataBean();
                    HomePageResponse homePageResponse = HomeDataUtil.contrastHomepageAppsData(HomepageCacheUtil.getHomeApps(region, role));
                    localData.setHomePageResponse(homePageResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(localData);
                // Registered in the composite so teardown also reaches this cache read.
                mSubscriptions.add(subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                               @Override
                               public void call(LocalDataBean data) {
                                   if (data != null && getV() != null) {
                                       if (data.getHomePageResponse() != null)
                                           getV().setFirstPageInfo(data.getHomePageResponse());

                                       getV().dismissLoadingDialogs();
                                       getV().refreshComplete();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {

                            }
                        });
    }

    /**
     * Failures are ignored, so the view keeps whatever region list it had.
     */
    public void getRegionList() {
        Subscription subscribeHomePage = mModel.getRegionList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<RegionResponse>>() {

                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onNext(BaseOutput<RegionResponse> regionResponseBaseOutput) {
                        if (getV() != null) {
                            getV().setRegionList(regionResponseBaseOutput.getData());
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * Weather is independent of the settings chain. Both branches dismiss the loading dialog but
     * never end the refresh, which is left to the settings chain.
     */
    protected void getLeftInfo() {
        Subscription subscribeHomePage = mModel.getLeftInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<LifeBean>>() {

                    @Override
                    protected void onFail(NetError error) {
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<LifeBean> output) {
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            getV().setWeatherInfo(output.getData());
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * The refresh ends before the selection check, so a mismatched response still closes the
     * spinner. Only a matching response stores its version, updates the apps and starts the
     * custom-service comparison. A discarded response leaves the stored version unchanged, so the
     * next background check fetches again.
     */
    protected void getServiceInfo() {
        Subscription subscribeHomePage = mModel.getServiceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<HomePageResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Only the error type's description is logged.
                        LogFactory.getInstance().d(TAG, "error--->" + error.getType().getDesc());
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<HomePageResponse> output) {
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                            if (isRegionAndRole(output.getData().getDistrict(), output.getData().getRole())) {
                                // Storing this version is what lets getBackgroundImg skip this
                                // request next time the versions are equal.
                                HomePreferencesUtil.getInstance().setHomepageDataVersion(output.getData().getVersion());
                                getV().setFirstPageInfo(output.getData());
                                contrastCustomServices(output.getData());
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * On the io thread this saves the response version as the homepage timestamp, using 0 when it
     * is absent. It then builds the request from the persisted selector beans, not from mRegion
     * and mRole. Example: cached custom apps with ids 3 and 7 and a stored region give region plus
     * ids [3, 7].
     */
    protected void contrastCustomServices(final HomePageResponse data) {
        Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                long timeStamp = 0;
                if (data != null && data.getVersion() != null) {
                    timeStamp = data.getVersion();
                }
                HomePreferencesUtil.getInstance().setHomePageTimeStamp(timeStamp);

                Map<String, Object> request = new HashMap<>();
                RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (region != null) {
                    request.put("region", region.getDistrict());
                }
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    request.put("role", roleBean.getRole());
                }
                List<FirstPageInfo> nativeApp = HomepageCacheUtil.getMyCustomServices();
                // ids is put only when a cached list exists; an empty list still sends an empty
                // ids list.
                if (nativeApp != null) {
                    List<Long> idList = new ArrayList<>();
                    for (FirstPageInfo app : nativeApp) {
                        idList.add(app.getId());
                    }
                    request.put("ids", idList);
                }
                subscriber.onNext(request);
                mSubscriptions.add(subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> data) {
                        // Without ids, which means no cached custom services, no comparison
                        // request is sent.
                        if (data != null && data.get("ids") != null) {
                            getContrastCustomServices(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Failures are ignored; on success only the returned app list reaches the view.
     */
    protected void getContrastCustomServices(Map<String, Object> data) {
        Subscription subscribeHomePage = mModel.getContrastCustomServices(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<ContrastCustomResponse>>() {

                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onNext(BaseOutput<ContrastCustomResponse> output) {
                        if (getV() != null) {
                            getV().setCustomServices(output.getData().getApps());
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * Casts the view's context to Activity, so the fragment must be attached to one.
     */
    public void JumpSearch() {
        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        ((Activity) getV().getContext()).startActivity(intent);
    }

    public void ListViewItemClick(FirstPageInfo item) {
        // The utility is looked up on every click; if none is registered for the current version,
        // the click does nothing.
        VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            mUtils.appItemClick((Activity) getV().getContext(), item);
        }
    }

    public void jumpNoticeClick(NoticeItem bean) {
        // The notice click goes through the same per-version utility lookup; a null utility means
        // nothing happens.
        VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            mUtils.noticeClick(getV().getContext(), bean);
        }
    }

    /**
     * 跳转城市积分页面，链接中附带认证用户名
     */
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        // An empty url does nothing and sends no analytics event. The user name is appended as a
        // query parameter after encoding. Example: page?a=1 becomes
        // page?a=1&certifieName=encoded-name, and page becomes page?certifieName=encoded-name.
        if (!TextUtils.isEmpty(cityPointsUrl)) {
            HSensorsUtils.sendMyCardCityScoreSensorsData();
            //拼接参数
            cityPointsUrl =
                    cityPointsUrl.contains("?") ? cityPointsUrl + "&certifieName=" + URLEncoder.encode(userName) : cityPointsUrl + "?certifieName=" + URLEncoder.encode(userName);
            // Opens with isAuthentication 1, and an empty app id is passed on as null.
            jumpHtml(cityPointsUrl, (TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId), 1, null);
        }
    }

    /**
     * Sends the analytics event before opening the manager screen; only a non-zero group type adds
     * the GroupType extra.
     */
    public void JumpmoreApp(int GroupType) {
        HSensorsUtils.sendServiceMoreSensorsData();
        Intent intent = new Intent((Activity) getV().getContext(), CustomManagerAppActivity.class);
        if (GroupType != 0) {
            intent.putExtra("GroupType", GroupType);
        }
        getV().getContext().startActivity(intent);
    }

    /**
     * Unlike jumpCityPointsUrl, the analytics event is sent even when the url is empty and no page
     * opens.
     */
    public void jumpCardAllinOne(String appid, String url) {
        HSensorsUtils.sendMyCardMoreSensorsData();
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, (TextUtils.isEmpty(appid) ? null : appid), 1, null);
        }
    }

    /**
     * Offline, nothing opens; getNetworkStatus has already shown the offline indicator. Online,
     * the per-version utility opens the page if one is registered.
     */
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        if (getNetworkStatus()) {
            VersionTransitionUtils mUtils = (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
            if (mUtils != null) {
                mUtils.jumpHtml((Activity) getV().getContext(), url, appId, isAuthentication, title);
            }
        }
    }

    //接收残联开启或关闭的状态 修改字段值
    protected void synchronousDPFStatus() {
        // A disabled event is acted on only when the stored role status is -1. It then saves a
        // role bean with a fixed title and role code, and if role mode (selector type 2) is
        // active, it shows the dialog and hands the bean to the view. Status is then set to 1, so
        // later disabled events only reassert 1; an enabled event sets 0. Up to 100 pending events
        // are buffered.
        Subscription dpfRefreshSub = RxBus.getInstance()
                .toObservable(RefreshDisabledEvent.class)
                .filter(new Func1<RefreshDisabledEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshDisabledEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<RefreshDisabledEvent>() {
                    @Override
                    public void call(RefreshDisabledEvent intent) {
                        if (intent.isDisabled()) {
                            if (HomePreferencesUtil.getInstance().getRoleStatus() == -1) {
                                RoleBean roleBean = new RoleBean();
                                roleBean.setTitle("残联");
                                roleBean.setRole("2005");
                                HomePreferencesUtil.getInstance().setDPFRole(roleBean);
                                if (getV() != null && HomePreferencesUtil.getInstance().getSelectorType() == 2) {
                                    getV().showLoadingDialogs(true);
                                    getV().firstDPFStatus(roleBean);
                                }
                            }
                            HomePreferencesUtil.getInstance().setRoleStatus(1);
                        } else {
                            HomePreferencesUtil.getInstance().setRoleStatus(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                    }
                });
        // Kept in the composite so the bus listener ends together with the requests.
        mSubscriptions.add(dpfRefreshSub);
    }

    //监听订阅网路状态
    protected void NetStatusChange() {
        // Reloads only on a change from offline to connected. Example: netisOK false and a connect
        // event cause onShow(true, false), which shows the dialog and skips the cache. netisOK
        // already true, or a disconnect event, only records the new state.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        if (!netisOK && intent.isConnect) {
                            netisOK = intent.isConnect;
                            // onShow calls getNetworkStatus, which checks connectivity again and
                            // overwrites netisOK.
                            CustomHomePagePresenter.this.onShow(true, false);
                        } else {
                            netisOK = intent.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                    }
                });
        // Kept in the composite so network events stop reaching a destroyed presenter.
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * Besides returning the state, this stores it in netisOK and shows the offline indicator when
     * there is no network. It dereferences getV() directly, so the view must be attached.
     */
    protected boolean getNetworkStatus() {
        netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!netisOK) {
            getV().ShownetStatus();
        }
        return netisOK;
    }

    /**
     * Region and role must both match. For each, null and empty on both sides count as a match;
     * otherwise the strings must be equal. Example: mRegion null and region empty gives true, but
     * mRegion A and region B gives false.
     */
    protected boolean isRegionAndRole(String region, String role) {
        boolean isRegion = false;
        if (TextUtils.isEmpty(region) && TextUtils.isEmpty(mRegion)) {
            isRegion = true;
        } else if (TextUtils.equals(mRegion, region)) {
            isRegion = true;
        }
        boolean isRole = false;
        if (TextUtils.isEmpty(role) && TextUtils.isEmpty(mRole)) {
            isRole = true;
        } else if (TextUtils.equals(mRole, role)) {
            isRole = true;
        }
        return isRole && isRegion;
    }

    /**
     * Unsubscribes every request and bus listener. The field is then set to null, and methods that
     * add to it would dereference null, so nothing may be called on the presenter after this.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

}
