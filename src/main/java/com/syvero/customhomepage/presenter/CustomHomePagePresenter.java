/*
 * Runs the custom home page screen. It shows cached header, weather and app data first, then
 * refreshes from the network through a chain: global settings, then background image, then the
 * service list only when the data version has changed, and then the custom-service comparison.
 * Weather and the card list are fetched alongside that chain. mRegion and mRole act as the current
 * region/role filter, and responses that do not match it are dropped. Every request and RxBus
 * listener is added to mSubscriptions, and onDestroyPresenter releases them all.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.customhomepage.R;
import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.LocalDataBean;
import com.syvero.customhomepage.bean.MyAllRoleBean;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.event.EventNetChange;
import com.syvero.customhomepage.event.RefreshDisabledEvent;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.models.CustomHomePageModel;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.CustomHomePageFragment;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.net.URLEncoder;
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

/**
 * Callbacks check getV() against null because a response can arrive after the fragment is gone; UI
 * updates are moved to the Android main thread with observeOn.
 */
public class CustomHomePagePresenter extends XPresent<CustomHomePageFragment> {
    private static final String TAG = "CustomHomePagePresenter";

    /**
     * Obtained from SpecialStartActivitiesUtil for the current version, so every request in this
     * class goes through whichever model that utility returns.
     */
    protected CustomHomePageModel mModel;
    /**
     * Last known network state. It is written both by getNetworkStatus and by network-change
     * events, and it is read to detect the offline-to-online transition.
     */
    protected boolean netisOK;
    /**
     * Role filter used by isRegionAndRole; null means responses must carry an empty role to be
     * applied.
     */
    protected String mRole;
    /**
     * Region filter used by isRegionAndRole; null means responses must carry an empty region to be
     * applied.
     */
    protected String mRegion;
    protected CompositeSubscription mSubscriptions;

    /**
     * Click bridge handed to the view's list and header widgets; each handler routes to a jump
     * method below and, for some, marks the click type on the view.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {

        @Override
        public void onItemClickAll() {
            // Group type 0 opens the manager screen without a GroupType extra, meaning all
            // services.
            JumpmoreApp(0);
            getV().setAllServerClick(true);
        }

        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi != null) {
                ListViewItemClick(fpi);
                getV().setNormalClick(true);
            }
        }

        @Override
        public void onitemLongClick() {

        }

        @Override
        public void OnClickMyCard(UserEcardBean bean) {

        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // Opened without the authentication flag (0); the item id is passed as text, or null
            // when the item has none.
            jumpHtml(item.getUrl() + "", item.getId() != null ? item.getId() + "" : null, 0, item.getTitle());
        }

        @Override
        public void onItemMore(int type) {
            JumpmoreApp(type);

        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            getV().setNormalClick(true);
            HomepageRouter.jumpToplineClick(getV().getContext(), bean);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            getV().setNormalClick(true);
            jumpNoticeClick(bean);
        }

    };

    /**
     * Order matters: the model and subscription set must exist before initRegionAndRole and the
     * two RxBus listeners, because the listeners add themselves to mSubscriptions.
     */
    public CustomHomePagePresenter() {
        LogFactory.getInstance().d("HomePageRoundPresenter", " HomePageRoundPresenter  初始化");
        mModel = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePageModel.class);
        mSubscriptions = new CompositeSubscription();
        int regionOrRoleType = HomePreferencesUtil.getInstance().getSelectorType();
        initRegionAndRole(regionOrRoleType);
        synchronousRoleStatus();
        NetStatusChange();
    }

    /**
     * With isLocalData the cache is painted first while the network calls run; offline, it only
     * closes the dialog and ends the pull-to-refresh, and getNetworkStatus has already shown the
     * network hint.
     */
    public void onShow(boolean isLoadingDialog, boolean isLocalData) {
        if (isLocalData) {
            loadLocalData();
        }
        if (getNetworkStatus()) {
            if (isLoadingDialog) {
                getV().showLoadingDialogs(true);
            }
            // Starts the settings → background → service-list chain; the next two calls run
            // independently of it.
            getGlobalSettings();//获取后台设置数据
            getLeftInfo();
            postQueryUserEcardLinkList();
        } else {
            getV().dismissLoadingDialogs();
            getV().refreshComplete();
        }
    }

    /**
     * Reads all four caches on an io thread and emits one LocalDataBean. If a cache read throws,
     * the exception is printed and the bean is still emitted with only the parts filled before the
     * failure.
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
                    // Cached app data is passed through contrastHomepageAppsData before it reaches
                    // the view.
                    HomePageResponse homePageResponse = HomeDataUtil.contrastHomepageAppsData(HomepageCacheUtil.getHomeApps());
                    localData.setHomePageResponse(homePageResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(localData);
                // Adds the inner subscriber to the shared set so onDestroyPresenter also
                // unsubscribes it.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean data) {
                        // Each part is applied only when present, so missing caches leave the
                        // current UI as it is; the dialog and refresh are closed in every non-null
                        // case.
                        if (data != null && getV() != null) {
                            if (data.getGlobalSettings() != null) {
                                getV().setHeadViewSetting(data.getGlobalSettings());
                            }

                            if (data.getBackgroundBean() != null) {
                                getV().setHeadViewBack(data.getBackgroundBean());
                            }
                            if (data.getLifeBean() != null) {
                                getV().setWeatherInfo(data.getLifeBean());
                            }
                            if (data.getHomePageResponse() != null) {
                                getV().setFirstPageInfo(data.getHomePageResponse());
                            }
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * First step of the network chain. On success it applies the header settings and re-derives
     * the region/role filter from the returned dimension before asking for the background; on
     * failure it still continues with the background using the old filter.
     */
    protected void getGlobalSettings() {
        Subscription subscribe = mModel.getGlobalSettings().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<GlobalSettingsBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getBackgroundImg();
                    }

                    @Override
                    protected void onNext(BaseOutput<GlobalSettingsBean> output) {
                        if (getV() != null) {
                            getV().setHeadViewSetting(output.getData());
                            initRegionAndRole(output.getData().getDimension());
                            getBackgroundImg(); //获取后台设置数据成功以后再去获取头部信息。
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * Applies the background only when its district and role match the current filter. It then
     * compares the server data version with the stored one. Example: stored 5, server 5 → no list
     * request and the refresh ends here; server 6 → getServiceInfo runs.
     */
    protected void getBackgroundImg() {
        Subscription subscribe = mModel.getBackgroundImg().subscribeOn(Schedulers.io())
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
                            // 只有数据版本号变化了才请求列表数据的接口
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
     * 更多应用修改后本地数据更新
     */
    public void updateMoreServiceData() {
        loadLocalData();
    }

    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    /**
     * Sets the filter from the type: 0 clears both, 1 keeps only the region, 2 keeps only the
     * role, 3 keeps both, and any other value leaves the filter as it was. The cache lookup then
     * uses the region and role exactly as passed, not the filtered values; for example, type 1
     * with region A and role R filters by A alone but reads the cache for (A, R).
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
        }
        //本地缓存数据
        loadHandoverLocalData(region, role);
        //然后加载本地切换的信息
        getBackgroundImg();
    }


    /**
     * 加载切换的缓存数据
     */
    protected void loadHandoverLocalData(final String region, final String role) {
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
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean data) {
                        if (data != null && getV() != null) {
                            if (data.getHomePageResponse() != null) {
                                getV().setFirstPageInfo(data.getHomePageResponse());
                            }
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 切换获取地域数据
     */
    public void getRegionList() {
        Subscription subscribeHomePage = mModel.getRegionList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsApiSubscriber<BaseOutput<RegionResponse>>() {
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
     * 第二步：进入为相对不依赖其他的接口
     */
    protected void getLeftInfo() {
        Subscription subscribeHomePage = mModel.getLiftInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsApiSubscriber<BaseOutput<LifeBean>>() {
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
     * Ends the loading and refresh state before checking the filter. Only a matching response
     * stores its version, is shown and triggers the custom-service comparison. A mismatched
     * response leaves the stored version unchanged, so the next background check requests the list
     * again.
     */
    protected void getServiceInfo() {
        Subscription subscribeHomePage = mModel.getServiceInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AbsApiSubscriber<BaseOutput<HomePageResponse>>() {
            @Override
            protected void onFail(NetError error) {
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
     * Builds the comparison request on an io thread from the stored selected region, the selected
     * role and the ids of the cached custom services. The filter drops the request only when none
     * of the three was found. An empty cached list still adds an "ids" key, so that request is
     * sent.
     */
    protected void contrastCustomServices(final HomePageResponse data) {
        Subscription subscriber = Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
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
                if (nativeApp != null) {
                    List<Long> idList = new ArrayList<>();
                    for (FirstPageInfo app : nativeApp) {
                        idList.add(app.getId());
                    }
                    request.put("ids", idList);
                }
                // No onCompleted follows; the single emitted map is what flatMap turns into the
                // model request.
                subscriber.onNext(request);
            }
        }).filter(new Func1<Map<String, Object>, Boolean>() {
            @Override
            public Boolean call(Map<String, Object> ids) {
                return ids != null && ids.size() > 0;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<BaseOutput<ContrastCustomResponse>>>() {
            @Override
            public Observable<BaseOutput<ContrastCustomResponse>> call(Map<String, Object> data) {
                return mModel.getContrastCustomServices(data);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<ContrastCustomResponse>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onNext(BaseOutput<ContrastCustomResponse> output) {
                        if (getV() != null) {
                            // Replaces the view's custom services with the apps returned by the
                            // comparison; a failure leaves them untouched.
                            getV().setCustomServices(output.getData().getApps());
                        }
                    }
                });
        mSubscriptions.add(subscriber);
    }

    /**
     * 我的名片
     */
    public void postQueryUserEcardLinkList() {
        Subscription subscribeHomePage = mModel.postQueryUserEcardLinkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<List<UserEcardBean>>>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    protected void onNext(BaseOutput<List<UserEcardBean>> baseOutput) {
                        if (getV() != null) {
                            getV().setItemData("1016", baseOutput.getData());
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * 跳转搜索
     */
    public void JumpSearch() {
        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        ((Activity) getV().getContext()).startActivity(intent);
    }

    /**
     * 服务项点击处理
     */
    public void ListViewItemClick(FirstPageInfo item) {
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().appItemClick((Activity) getV().getContext(), item);
        }
    }


    /**
     * 公告item点击跳转处理
     */
    public void jumpNoticeClick(NoticeItem bean) {
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().noticeClick(getV().getContext(), bean);
        }
    }

    /**
     * 市民积分链接添加认证姓名参数
     *
     * @param cityPointsAppId
     * @param cityPointsUrl
     * @param userName
     */
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        if (!TextUtils.isEmpty(cityPointsUrl)) {
            HSensorsUtils.sendMyCardCityScoreSensorsData();
            cityPointsUrl = cityPointsUrl.contains("?") ? cityPointsUrl + "&certifieName=" + URLEncoder.encode(userName) : cityPointsUrl + "?certifieName=" + URLEncoder.encode(userName);
            jumpHtml(cityPointsUrl, TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId, 1, null);
        }
    }

    /**
     * 服务更多跳转
     *
     * @param GroupType
     */
    public void JumpmoreApp(int GroupType) {
        // Sensor data is sent before the screen opens, and a zero group type omits the extra.
        HSensorsUtils.sendServiceMoreSensorsData();
        Intent intent = new Intent((Activity) getV().getContext(), CustomManagerAppActivity.class);
        if (GroupType != 0) {
            intent.putExtra("GroupType", GroupType);
        }
        getV().getContext().startActivity(intent);
    }

    /**
     * 名片一站式跳转
     *
     * @param appid 埋点appid
     * @param url
     */
    public void jumpCardAllinOne(String appid, String url) {
        // Sensor data is sent even when the URL is empty, though no page is opened in that case.
        HSensorsUtils.sendMyCardMoreSensorsData();
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, TextUtils.isEmpty(appid) ? null : appid, 1, null);
        }
    }


    /**
     * Opens the page only when online (otherwise getNetworkStatus shows the hint) and only when
     * VersionTransitionUtils has an instance.
     */
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        if (getNetworkStatus()) {
            if (VersionTransitionUtils.getInstance() != null) {
                VersionTransitionUtils.getInstance().jumpHtml((Activity) getV().getContext(), url, appId, isAuthentication, title);
            }
        }
    }

    /**
     * 同步角色切换的状态
     */
    protected void synchronousRoleStatus() {
        Subscription dpfRefreshSub = RxBus.getInstance()
                .toObservable(RefreshDisabledEvent.class)
                .filter(new Func1<RefreshDisabledEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshDisabledEvent intent) {
                        return intent != null;
                    }
                }).map(new Func1<RefreshDisabledEvent, RoleBean>() {
                    @Override
                    public RoleBean call(RefreshDisabledEvent intent) {
                        RoleBean roleBean = null;
                        if (intent.isDisabled()) {
                            roleBean = new RoleBean();
                            roleBean.setTitle(getV().getContext().getResources().getString(R.string.hp_disabled_persons_federation));
                            roleBean.setRole("2005");
                            List<RoleBean> list = new ArrayList<>();
                            list.add(roleBean);
                            MyAllRoleBean myAllRoleBean = new MyAllRoleBean();
                            myAllRoleBean.setRoleList(list);
                            HomePreferencesUtil.getInstance().setMyAllRole(myAllRoleBean);
                            if (!HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                                HomePreferencesUtil.getInstance().setSelectorRole(roleBean);
                            }
                            HomePreferencesUtil.getInstance().setRoleStatus(true);
                        } else {
                            HomePreferencesUtil.getInstance().setRoleStatus(false);
                        }
                        return roleBean;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<RoleBean>() {
                    @Override
                    public void call(RoleBean roleBean) {
                        if (roleBean != null && getV() != null) {
                            //如果是角色切换功能将禁用的角色，展示在角色列表里
                            if (HomePreferencesUtil.getInstance().getSelectorType() == 2) {
                                if (!HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                                    getV().showLoadingDialogs(true);
                                    getV().firstRoleStatus(roleBean);
                                } else {
                                    getV().initRoleDialogStatus();
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogFactory.getInstance().e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(dpfRefreshSub);
    }

    /**
     * 处理网络状态的变化(有网---无网，无网---有网)
     */
    protected void NetStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        if (!netisOK && intent.isConnect) {   //网络情况，由没有网络到有网的方式
                            netisOK = intent.isConnect;
                            onShow(true, false);
                        } else {  //由网络变成没有网的时候,从无网到无网的时候
                            netisOK = intent.isConnect;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * 检查网络是否可用，不可用时提示
     *
     * @return true 表示网络可用
     */
    protected boolean getNetworkStatus() {
        netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!netisOK) {
            getV().ShownetStatus();
        }
        return netisOK;
    }

    /**
     * A side matches when both the filter and the value are empty, or when they are equal.
     * Example: filter null with response "" matches, filter A with response A matches, filter null
     * with response A does not. Both region and role must match.
     */
    protected boolean isRegionAndRole(String region, String role) {
        boolean isRegion = false;
        if (TextUtils.isEmpty(region) && TextUtils.isEmpty(mRegion)) {
            isRegion = true;
        } else {
            if (TextUtils.equals(mRegion, region)) {
                isRegion = true;
            }
        }
        boolean isRole = false;
        if (TextUtils.isEmpty(role) && TextUtils.isEmpty(mRole)) {
            isRole = true;
        } else {
            if (TextUtils.equals(mRole, role)) {
                isRole = true;
            }
        }
        return isRole && isRegion;
    }

    /**
     * Dimension 0 clears both filters, 1 takes the stored selected region and 2 the stored
     * selected role. When the stored selection is missing, or the value is anything else,
     * including 3, the fields keep their previous values.
     */
    protected void initRegionAndRole(int dim) {
        switch (dim) {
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
        }
    }

    /**
     * Every request method adds to mSubscriptions, so none may run after this call, which
     * unsubscribes everything and sets the set to null.
     */
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
