/*
 * Drives a home page banner fragment: cached data is read on an IO thread and shown first, then,
 * when online, a chain of requests runs in a fixed order: global settings, then the header
 * background, then the service list, then a comparison of the user's custom services. mRegion and
 * mRole hold the current region/role filter, and every server response is checked against them
 * before it reaches the view. RxBus events for network recovery and auth-level changes are
 * subscribed in the constructor. Every subscription goes into one CompositeSubscription, which
 * onDestroyPresenter cancels as a group.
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
import com.syvero.toonlib.business.homepageround.event.AuthStatusLevelChangeEvent;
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
import com.syvero.toonlib.business.homepageround.view.CustomHomePageBannerFragment;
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
 * Reads the view through getV(), which can be null by the time an async callback runs; most
 * callbacks check for that before touching it.
 */
public class CustomHomePageBannerPresenter extends XPresent<CustomHomePageBannerFragment> {
    private static final String TAG = "CustomHomePageBannerPresenter";
    /**
     * Source of every network observable used here; never created directly, but resolved in the
     * constructor through SpecialStartActivitiesUtil.
     */
    protected CustomHomePageModel mModel;
    /**
     * Collects bus, network and cache-loading subscriptions so they are cancelled together;
     * onDestroyPresenter sets it to null.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * Null or empty means no region filter; compared in isRegionAndRole with the district the
     * server returns.
     */
    protected String mRegion;//筛选区域编码
    /**
     * Null or empty means no role filter; compared in isRegionAndRole with the role the server
     * returns.
     */
    protected String mRole;//筛选角色id
    /**
     * @Description:具体业务实现
     */
    public CustomHomePageBannerPresenter() {
        LogFactory.getInstance().d(TAG, " CustomHomePageBannerPresenter  初始化");
        mModel = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePageModel.class);
        mSubscriptions = new CompositeSubscription();
        // Restores the filter saved in preferences: 0 clears it, 1 uses the saved region, 2 uses
        // the saved role. Any other value, or case 1 or 2 with nothing saved, leaves both fields
        // at their default null.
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
        }
        // Bus subscriptions start at construction, so network and auth events are handled for the
        // presenter's whole life, until onDestroyPresenter.
        NetStatusChange();
        authStatusChange();
    }

    /**
     * 加载信息
     *
     * @param isLoadingDialog
     * @param isLocalData     是否加载本地数据
     */
    public void onShow(boolean isLoadingDialog, boolean isLocalData) {
        // Cached content is loaded whether or not the network is up, so the page has something to
        // show even offline.
        if (isLocalData) {
            loadLocalData();
        }
        // getNetworkStatus also shows the view's network-status message when it returns false.
        if (getNetworkStatus()) {
            if (isLoadingDialog) {
                getV().showLoadingDialogs(true);
            }
            // The cert level is applied only when the auth map exists and holds a non-empty
            // "certLevel" value; otherwise the view keeps its current status.
            HomepageRouter.getUserCertLevel();
            Map<String, String> userCertLevel = HomepageRouter.getUserAuthInfo();
            if (userCertLevel != null) {
                String level = userCertLevel.get("certLevel");
                if (!TextUtils.isEmpty(level)) {
                    getV().setUserApproveStatus(level);
                }
            }
            //优先请求首页全局配置
            getGlobalSettings();
        } else {
            // Offline: stops both the loading dialog and the pull-to-refresh state, since no
            // request will finish them.
            getV().dismissLoadingDialogs();
            getV().refreshComplete();
        }
    }

    /**
     * 加载本地数据
     */
    protected void loadLocalData() {
        // Builds a LocalDataBean from three caches on an IO thread and hands it to the view on the
        // main thread.
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                // If a cache read throws, the bean keeps the parts read before the failure; if the
                // constructor itself threw, null is emitted and the main-thread callback skips it.
                try {
                    localData = new LocalDataBean();
                    GlobalSettingsBean bean = HomepageCacheUtil.getGlobalSettings();
                    localData.setGlobalSettings(bean);
                    BackgroundBean backgroundBean = HomepageCacheUtil.getBackgroundInfo();
                    localData.setBackgroundBean(backgroundBean);
                    HomePageResponse homePageResponse = HomeDataUtil.contrastHomepageAppsData(HomepageCacheUtil.getHomeApps());
                    localData.setHomePageResponse(homePageResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                subscriber.onNext(localData);
                // The inner subscriber is added to mSubscriptions so onDestroyPresenter can
                // unsubscribe it too.
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean data) {
                        // Each part is applied only when non-null, so a missing cache entry leaves
                        // that part of the view unchanged.
                        if (data != null && getV() != null) {
                            if (data.getGlobalSettings() != null) {
                                getV().setHeadViewSetting(data.getGlobalSettings());
                            }
                            if (data.getBackgroundBean() != null) {
                                getV().setHeadViewBack(data.getBackgroundBean());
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
     * 请求首页全局配置
     */
    protected void getGlobalSettings() {
        // Both outcomes go on to getBackgroundImg, so a settings failure never stops the
        // background request.
        Subscription subscribe = mModel.getGlobalSettings().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<GlobalSettingsBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        getBackgroundImg();
                    }

                    @Override
                    protected void onNext(BaseOutput<GlobalSettingsBean> output) {
                        if (getV() != null) {
                            // The settings payload is passed as returned; when the view is gone
                            // the chain stops here.
                            getV().setHeadViewSetting(output.getData());
                            getBackgroundImg();
                        }
                    }
                });
        mSubscriptions.add(subscribe);
    }

    /**
     * 获取顶部背景信息接口
     */
    protected void getBackgroundImg() {
        // Ends the request chain, or passes control to getServiceInfo when the server's data
        // version has changed.
        Subscription subscribe = mModel.getBackgroundImg().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<BackgroundBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A background failure ends the chain here, so loading and refresh
                        // indicators are cleared and the service list is not requested.
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<BackgroundBean> output) {
                        if (getV() != null) {
                            BackgroundBean s = output.getData();
                            // Applied only when the response's district and role match the current
                            // filter; e.g. with mRegion "A" and a response for district "B", the
                            // header keeps its previous background.
                            if (isRegionAndRole(s.getDistrict(), s.getRole())) {
                                getV().setHeadViewBack(s);
                            }
                            // Compares the response's version with the stored one: stored 3 and
                            // returned 4 leads to getServiceInfo; equal values stop loading and
                            // keep the cached apps that loadLocalData showed.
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
     * 更多服务的数据刷新
     */
    public void updateMoreServiceData() {
        // Only the cache is reread; no network request is made.
        loadLocalData();
    }

    /**
     * Given to the view through getOnItemClickAPPListener; each callback sends the click to a jump
     * method below and flags the click type on the view.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onItemClickAll() {
            // Group 0 starts the manager screen without a GroupType extra.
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
        public void OnClickMyCard() {
        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // The "" prefix turns a null URL into the text "null"; a null id stays null, and 0 is
            // passed as isAuthentication.
            jumpHtml("" + item.getUrl(), item.getId() != null ? "" + item.getId() : null, 0, item.getTitle());
        }

        @Override
        public void onItemMore(int groupId) {
            JumpmoreApp(groupId);
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            // Flags a normal click on the view, then gives the topline item to HomepageRouter.
            getV().setNormalClick(true);
            HomepageRouter.jumpToplineClick(getV().getContext(),bean);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            // Flags a normal click on the view, then sends the notice to jumpNoticeClick.
            getV().setNormalClick(true);
            jumpNoticeClick(bean);
        }
    };

    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    // ==============================region%role筛选========================================
    // 0：取消筛选：重新获取原生数据，请求接口获取顶部背景信息
    // 1：区域筛选：加载区域相关数据，请求接口获取顶部背景信息
    // 2：角色筛选：重新获取原生数据，请求接口获取顶部背景信息
    // 3：双筛选：加载区域相关数据，请求接口获取顶部背景信息

    /**
     * 筛选数据切换
     *
     * @param region 区域信息
     * @param role   角色信息
     * @param type   0:取消筛选;1:区域;2:角色;3:双筛选
     */
    public void getHandover(String region, String role, int type) {
        // Types outside 0–3 leave both fields unchanged, but the reload and background request
        // below still run.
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
        // The cache lookup receives the region and role arguments exactly as passed, not the
        // fields just set.
        loadHandoverLocalData(region,role);
        // Refetches the background for the new filter; its version check may then call
        // getServiceInfo.
        getBackgroundImg();
    }

    /**
     * 重新获取原生数据
     */
    protected void loadHandoverLocalData(String region,String role) {
        // Like loadLocalData, but reads only the home apps cached for the given region and role,
        // then shows them and clears the loading state.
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
                // Emits null when the bean constructor failed; the callback below skips null.
                subscriber.onNext(localData);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * 获取区域列表接口
     */
    public void getRegionList() {
        // A failure leaves the view's region list unchanged; success passes the payload to the
        // view.
        Subscription subscribeHomePage = mModel.getRegionList().subscribeOn(Schedulers.io())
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

    // ==============================原生数据========================================

    /**
     * 通过配置服务接口获取首页数据接口
     */
    protected void getServiceInfo() {
        // Requests the home service list; it runs only when getBackgroundImg sees a data-version
        // change.
        Subscription subscribeHomePage = mModel.getServiceInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<HomePageResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Logs only the error type's description, then clears the loading state.
                        LogFactory.getInstance().d(TAG, "error--->" + error.getType().getDesc());
                        if (getV() != null) {
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<HomePageResponse> output) {
                        if (getV() != null) {
                            // Loading is cleared before the filter check, so the indicators stop
                            // even when the response is dropped.
                            getV().dismissLoadingDialogs();
                            getV().refreshComplete();
                            // The version is stored only for a response that matches the filter; a
                            // mismatched one leaves the old version, so the next refresh requests
                            // the list again.
                            if (isRegionAndRole(output.getData().getDistrict(), output.getData().getRole())) {
                                //更新首页数据版本
                                HomePreferencesUtil.getInstance().setHomepageDataVersion(output.getData().getVersion());
                                getV().setFirstPageInfo(output.getData());
                                // Custom-service comparison starts only after the view has the new
                                // data.
                                contrastCustomServices(output.getData());
                            }
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * 获取新接口对比所有数据
     */
    protected void contrastCustomServices(HomePageResponse data) {
        // Builds the comparison request on an IO thread from the saved selector region and role in
        // preferences, not from mRegion/mRole, plus the ids of the cached custom services.
        Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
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
                // With no cached list, "ids" is absent and the check below skips the request; an
                // empty cached list still sends an empty id list.
                if (nativeApp != null) {
                    List<Long> idList = new ArrayList<Long>();
                    for (FirstPageInfo app : nativeApp) {
                        idList.add(app.getId());
                    }
                    request.put("ids", idList);
                }
                subscriber.onNext(request);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> data) {
                        // Sends the request only when it carries an "ids" entry.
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
     * 获取新接口（对比所有数据）
     */
    protected void getContrastCustomServices(Map<String, Object> data) {
        // A failure leaves the custom services on the view unchanged; success passes the returned
        // apps to the view.
        Subscription subscribeHomePage = mModel.getContrastCustomServices(data).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<ContrastCustomResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    protected void onNext(BaseOutput<ContrastCustomResponse> output) {
                        if (getV() != null) {
                            ((CustomHomePageBannerFragment) getV()).setCustomServices(output.getData().getApps());
                        }
                    }
                });
        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * 搜索
     */
    public void JumpSearch() {
        // Assumes the view's context is an Activity; another context type fails the cast.
        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        ((Activity) getV().getContext()).startActivity(intent);
    }

    /**
     * 服务item点击
     */
    public void ListViewItemClick(FirstPageInfo item) {
        // Opening the app is handed to VersionTransitionUtils; if none is returned the click does
        // nothing.
        VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            mUtils.appItemClick((Activity) getV().getContext(), item);
        }
    }

    /**
     * 公告点击
     */
    public void jumpNoticeClick(NoticeItem bean) {
        // Notice handling is handed to VersionTransitionUtils; if none is returned the click does
        // nothing.
        VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            mUtils.noticeClick(getV().getContext(), bean);
        }
    }

    /**
     * 城市积分点击
     */
    public void jumpCityPointsUrl(String cityPointsAppId, String cityPointsUrl, String userName) {
        // An empty URL returns before the sensors event, so nothing is recorded.
        if (TextUtils.isEmpty(cityPointsUrl)) {
            return;
        }
        // Records the event, then adds certifieName with "&" when the URL already has "?", else
        // with "?": "page?a=1" becomes "page?a=1&certifieName=<encoded>", "page" becomes
        // "page?certifieName=<encoded>". An empty appId becomes null; 1 is passed as
        // isAuthentication.
        HSensorsUtils.sendMyCardCityScoreSensorsData();
        //certifieName：姓名
        jumpHtml(cityPointsUrl.contains("?") ? cityPointsUrl + "&certifieName=" + URLEncoder.encode(userName) : cityPointsUrl + "?certifieName=" + URLEncoder.encode(userName), TextUtils.isEmpty(cityPointsAppId) ? null : cityPointsAppId, 1, null);
    }

    /**
     * 更多APP点击
     */
    public void JumpmoreApp(int GroupType) {
        // The sensors event is sent before the activity starts, for every group.
        HSensorsUtils.sendServiceMoreSensorsData();
        Intent intent = new Intent((Activity) getV().getContext(), CustomManagerAppActivity.class);
        // The GroupType extra is added only for a nonzero group.
        if (GroupType != 0) {
            intent.putExtra("GroupType", GroupType);
        }
        getV().getContext().startActivity(intent);

    }

    /**
     * 更多点击
     */
    public void jumpCardAllinOne(String appid, String url) {
        // The event is recorded even when url is empty and no jump follows.
        HSensorsUtils.sendMyCardMoreSensorsData();
        if (!TextUtils.isEmpty(url)) {
            jumpHtml(url, TextUtils.isEmpty(appid) ? null : appid, 1, null);
        }
    }

    /**
     * 接口协议处理
     */
    public void jumpHtml(String url, String appId, int isAuthentication, String title) {
        // Offline, getNetworkStatus shows the network message and the jump is skipped.
        if (!getNetworkStatus()) return;
        VersionTransitionUtils mUtils = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
        if (mUtils != null) {
            mUtils.jumpHtml((Activity) getV().getContext(), url, appId, isAuthentication, title);
        }
    }

    /**
     * 刷新首页dpf权限状态
     */
    protected void synchronousDPFStatus() {
        // Listens for RefreshDisabledEvent and keeps the saved role status in step with it.
        Subscription dpfRefreshSub = RxBus.getInstance().toObservable(RefreshDisabledEvent.class)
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
                            // Runs only while the role status is -1; it is set to 1 right after,
                            // so later enabled events skip this block.
                            if (HomePreferencesUtil.getInstance().getRoleStatus() == -1) {
                                RoleBean roleBean = new RoleBean();
                                roleBean.setTitle("残联");
                                roleBean.setRole("2005");
                                HomePreferencesUtil.getInstance().setDPFRole(roleBean);
                                // The view is told only when attached and when the saved selector
                                // type is role filtering (2).
                                if (getV() != null && HomePreferencesUtil.getInstance().getSelectorType() == 2) {
                                    getV().showLoadingDialogs(true);
                                    getV().firstDPFStatus(roleBean);
                                }
                            }
                            HomePreferencesUtil.getInstance().setRoleStatus(1);
                        } else {
                            // A not-disabled event sets status 0, so a later disabled event does
                            // not run the -1 block.
                            HomePreferencesUtil.getInstance().setRoleStatus(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(dpfRefreshSub);
    }

    /**
     * 网络改变时刷新
     */
    protected boolean netisOK;//避免多次刷新
    /**
     * Refreshes only on a change from disconnected to connected: events connected, connected give
     * one onShow; a disconnect and reconnect give a second.
     */
    protected void NetStatusChange() {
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
                            // Refreshes with a loading dialog but without rereading the cache.
                            onShow(true, false);
                        }else {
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
     * 审核状态改变时刷新
     */
    protected void authStatusChange() {
        // Listens for auth-level changes and passes each new level straight to the view.
        Subscription bubbleRefreshSub = RxBus.getInstance().toObservable(AuthStatusLevelChangeEvent.class)
                .filter(new Func1<AuthStatusLevelChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthStatusLevelChangeEvent intent) {
                        return intent != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer(100)
                .subscribe(new Action1<AuthStatusLevelChangeEvent>() {
                    @Override
                    public void call(AuthStatusLevelChangeEvent intent) {
                        getV().setUserApproveStatus(intent.getAuthLevel());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    /**
     * 网络监测
     */
    protected boolean getNetworkStatus() {
        // This local hides the netisOK field, so the check does not change the bus handler's
        // state.
        boolean netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!netisOK) {
            getV().ShownetStatus();
        }
        return netisOK;
    }

    /**
     * 判断角色和区域是否一致
     */
    protected boolean isRegionAndRole(String region, String role) {
        // Empty and null count as equal, as do equal strings: mRegion null with region "" matches,
        // "A" with "A" matches, "A" with null does not. Region and role must both match.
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
        return isRole && isRegion ? true : false;
    }

    /**
     * 销毁订阅
     */
    public void onDestroyPresenter() {
        // Unsubscribes every collected subscription at once; after this the field holds no
        // container.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }
}
