/*
 * Presents the banner home page: it fills the view from cached data on a background thread, then,
 * when the network is up, refreshes it through a chain of requests (global settings, then
 * background info, then service info only when the data version changed, then a comparison of the
 * user's custom services), plus weather, e-card list and a step-count upload. mRegion and mRole
 * hold the current display dimension and are used to drop service responses meant for another
 * region or role. Every request and every RxBus listener registered in the constructor goes into
 * mSubscriptions, which onDestroyPresenter cancels and nulls. mUploadPending and mUploadDataBean
 * link uploadStepData to the bean that getStepDataBean builds later.
 */
package com.syvero.customhomepage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.customhomepage.AppConfig;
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
import com.syvero.customhomepage.bean.StepCount;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UploadDataBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.commonlib.stepcounter.ISportStepInterface;
import com.syvero.customhomepage.commonlib.stepcounter.bean.TodayStepData;
import com.syvero.customhomepage.commonlib.stepcounter.util.DateUtils;
import com.syvero.customhomepage.commonlib.stepcounter.util.SportStepJsonUtils;
import com.syvero.customhomepage.configs.PageConfigManager;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;
import com.syvero.customhomepage.event.EventNetChange;
import com.syvero.customhomepage.event.RefreshDisabledEvent;
import com.syvero.customhomepage.interfaces.CustomHomePageBaseView;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.models.CustomHomePageModel;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.HomepageRecentlyUsedDataUtils;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.StepCounterDataEncDecUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.CustomHomePageBannerFragment;
import com.syvero.customhomepage.view.CustomHomePageFragment;
import com.syvero.customhomepage.view.ServeSearchActivity;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Most callbacks check getV() for null before touching the view, because responses can arrive
 * after the view has gone.
 */
public class CustomHomePageBannerPresenter extends XPresent<CustomHomePageBaseView> {
    private static final String TAG = CustomHomePageBannerPresenter.class.getSimpleName();
    /**
     * Supplies every network observable used here; the instance is picked by
     * SpecialStartActivitiesUtil for the current version.
     */
    protected CustomHomePageModel mModel;
    /**
     * Collects request, cache-read and event subscriptions so one unsubscribe cancels them all; it
     * becomes null after onDestroyPresenter, which getStepDataBean checks before posting.
     */
    protected CompositeSubscription mSubscriptions;
    protected String mRegion;//记录选择的区域
    protected String mRole;//记录选择的身份
    /**
     * Last connectivity reported by EventNetChange; it starts false, so the first connected event
     * after construction triggers a reload.
     */
    protected boolean netisOK;
    /**
     * Most recently built upload bean; each getStepDataBean run replaces it, and the error handler
     * resets it to null.
     */
    private UploadDataBean mUploadDataBean;
    /**
     * Set by uploadStepData and cleared when the post is sent, so a bean built without a pending
     * request is not uploaded.
     */
    private boolean mUploadPending;

    public CustomHomePageBannerPresenter() {
        // Constructor order matters: the subscription container must exist before the listeners
        // below add to it, and the dimension is set from the stored selector type so
        // isRegionAndRole works before global settings respond.
        mLog.d(com.syvero.customhomepage.presenter.CustomHomePageBannerPresenter.class.getSimpleName(), " CustomHomePageBannerPresenter  初始化");
        mModel = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePageModel.class);
        mSubscriptions = new CompositeSubscription();
        int regionOrRoleType =  HomePreferencesUtil.getInstance().getSelectorType();
        initRegionAndRole(regionOrRoleType);
        synchronousRoleStatus();
        NetStatusChange();
        authStatusChange();
    }

    //页面显示时的处理
    public void onShow(boolean isLoadingDialog, boolean isLocalData) {
        // Cached data is shown first whether or not the network is available.
        if (isLocalData) {
            loadLocalData();
        }
        if (getNetworkStatus()) {
            if (isLoadingDialog) {
                getV().showLoadingDialogs(true);//展示loding框

            }
            HomepageRouter.getUserCertLevel();
            //获取实人认证状态
            String level = null;
            // The certification level is read from the auth info map under the key "certLevel"; if
            // the map is null, level stays null.
            Map<String, String> userCertLevel = HomepageRouter.getUserAuthInfo();
            if (userCertLevel != null) {
                level = userCertLevel.get("certLevel");
                if (!TextUtils.isEmpty(level)) {
                    getV().setUserApproveStatus(level);//设置实人认证状态
                }
            }
            getGlobalSettings();//获取个性化设置
            getLeftInfo();
            // The e-card list is requested only when a level is known and is not "L1"; a null or
            // empty level skips it.
            if (!TextUtils.isEmpty(level) && !level.equals("L1")) {
                postQueryUserEcardLinkList();//获取用户e卡链接列表
            }
            // A step upload is requested on every online show.
            uploadStepData();
        } else {
            // Offline path: getNetworkStatus has already shown the network notice, so only the
            // dialog and the refresh indicator are closed here.
            getV().dismissLoadingDialogs();
            getV().refreshComplete();

        }
    }

    /**
     * Only marks the upload as wanted and starts building the bean; postStepData runs later from
     * the getStepDataBean callback.
     */
    public void uploadStepData() {
        // The bean is built asynchronously; the upload is sent once the new bean is ready.
        mUploadPending = true;
        getStepDataBean();
    }

    /**
     * Posts whatever bean is in mUploadDataBean at call time; both outcomes are only logged, and
     * the subscription is kept so destroy cancels it.
     */
    private void postStepData() {
        Subscription subscribe = mModel.uploadStepData(mUploadDataBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput>() {
                    @Override
                    protected void onFail(NetError error) {
                        mLog.d(TAG, "upload data : " + error.getType().getDesc());
                    }

                    @Override
                    protected void onNext(BaseOutput baseOutput) {
                        mLog.d(TAG, "upload data : " + baseOutput.getMessage());
                    }
                });

        mSubscriptions.add(subscribe);
    }

    /**
     * Start of a seven-day window ending today: today minus six days, formatted yyyy-MM-dd. With
     * days = 7 in getStepDataBean, a day that is the 10th gives a start on the 4th, and Calendar
     * carries the subtraction across month and year ends.
     */
    private String getStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -6);
        return DateUtils.dateFormat(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /*设置HealthData*/
    private UploadDataBean setUploadDataHealthData(UploadDataBean uploadDataBean, String historyStepData) throws JSONException {
        List<TodayStepData> sportStep = SportStepJsonUtils.getSportStep(new JSONArray(historyStepData));
        List<StepCount> stepCounts = new ArrayList<>();
        for (int i = 0; i < sportStep.size(); i++) {
            TodayStepData data = sportStep.get(i);
            StepCount stepCount = new StepCount();
            stepCount.setStep(data.getStep());
            stepCount.setTime(data.getDate());
            stepCounts.add(stepCount);
        }
        uploadDataBean.setHealthData(stepCounts);
        return uploadDataBean;
    }

    /*设置加密密钥*/
    private UploadDataBean setUploadDataSecret(UploadDataBean uploadDataBean) throws
            UnsupportedEncodingException, NoSuchAlgorithmException {
        String personToken = AppConfig.newInstance().getPersonToken();
        List<StepCount> healthData = uploadDataBean.getHealthData();
        // Sorting uses StepCount's own ordering, so the hash depends on that order and not on the
        // order in which the service returned the days.
        Collections.sort(healthData);
        StringBuilder sb = new StringBuilder();
        sb.append(TextUtils.isEmpty(personToken) ? "" : personToken.substring(0, 10));
        for (int i = 0; i < healthData.size(); i++) {
            sb.append(healthData.get(i).getStep());
        }
        String secret = StepCounterDataEncDecUtil.encoderMd5(sb.toString());
        uploadDataBean.setSecret(secret);
        return uploadDataBean;
    }

    /*设置加密后的personToken*/
    private UploadDataBean setUploadDataCode(UploadDataBean uploadDataBean) {
        String personToken = AppConfig.newInstance().getPersonToken();
        String encryptCode = StepCounterDataEncDecUtil.encode(personToken);
        uploadDataBean.setCode(encryptCode);
        return uploadDataBean;
    }

    /**
     * Reads the cached settings, background, weather, home apps and e-card list on an io thread
     * and applies them on the main thread. If any read throws, the later reads are skipped but the
     * partly filled bean is still emitted, and only its non-null parts reach the view.
     */
    protected void loadLocalData() {
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                try {
                    localData = new LocalDataBean();
                    //获取本地头部view个性化数据
                    GlobalSettingsBean bean = HomepageCacheUtil.getGlobalSettings();
                    localData.setGlobalSettings(bean);

                    BackgroundBean backgroundBean = HomepageCacheUtil.getBackgroundInfo();
                    localData.setBackgroundBean(backgroundBean);
                    LifeBean lifeBean = HomepageCacheUtil.getLifeInfo();
                    localData.setLifeBean(lifeBean);
                    //获取本地首页 常用应用
                    HomePageResponse homePageResponse = HomepageCacheUtil.getHomeApps();
                    //获取全局的应用列表、通过接口获取的应用列表
                    homePageResponse = HomeDataUtil.contrastHomepageAppsData(homePageResponse);
                    localData.setHomePageResponse(homePageResponse);
                    List<UserEcardBean> userEcardList = HomepageCacheUtil.getUserEcardList();
                    localData.setUserEcardList(userEcardList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // One item is emitted without completion; the subscriber is kept in mSubscriptions
                // so destroy unsubscribes it.
                subscriber.onNext(localData);
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LocalDataBean>() {
                    @Override
                    public void call(LocalDataBean data) {
                        // The dialog and refresh indicator are closed only when there is data and
                        // a view; a null bean leaves them as they were.
                        if (data != null && getV() != null) {
                            if (data.getGlobalSettings() != null) {
                                getV().setHeadViewSetting(data.getGlobalSettings());//更新头部view个性化
                            }

                            if (data.getHomePageResponse() != null) {
                                getV().setFirstPageInfo(data.getHomePageResponse());//更新首页常用应用
                            }

                            if (data.getLifeBean() != null) {
                                getV().setWeatherInfo(data.getLifeBean());//增加天气
                            }

                            if (data.getUserEcardList() != null) {
                                getV().setItemData("1016", data.getUserEcardList());//刷新E卡数据
                            }
                            //dimis lodingdialog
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

    /*获取头部view个性化数据*/
    protected void getGlobalSettings() {
        Subscription subscribe = mModel.getGlobalSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<GlobalSettingsBean>>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failed settings request still continues to the background request, so
                        // the chain goes on and the loading dialog is still closed further down.
                        getBackgroundImg();//获取背景数据
                    }

                    @Override
                    protected void onNext(BaseOutput<GlobalSettingsBean> output) {
                        if (getV() != null) {
                            getV().setHeadViewSetting(output.getData());//更新头部view个性化
                            // The dimension returned by the server replaces the one set from
                            // preferences before the background and service requests run, so
                            // isRegionAndRole checks against it.
                            initRegionAndRole(output.getData().getDimension());//查看当前数据展示维度
                            getBackgroundImg();//获取背景数据
                        }
                    }
                });

        mSubscriptions.add(subscribe);
    }

    /*获取头部view背景图数据*/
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
                            // Service info is fetched only when the server's data version differs
                            // from the stored one; for example, stored 3 and server 4 triggers
                            // getServiceInfo, which stores the new version once a matching
                            // response arrives. Equal versions just close the dialog.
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

    //查看更多返回之后刷新更多应用获取本地的数据
    public void updateMoreServiceData() {
        loadLocalData();
    }

    /**
     * Hands out the shared click listener held in the onItemClickAPP field.
     */
    public OnItemClickAPP getOnItemClickAPPListener() {
        return onItemClickAPP;
    }

    //区域、身份切换完成后的回调
    public void getHandover(String region, String role, int type) {
        // Type selects which values are kept: 0 neither, 1 region only, 2 role only, 3 both; any
        // other value leaves mRegion and mRole unchanged.
        switch (type) {
            case 0:
                mRegion = null;
                mRole = null;
                break;
            case 1:
                mRegion =region;
                mRole = null;
                break;
            case 2:
                mRegion = null;
                mRole = role;
                break;
            case 3:
                mRegion =region;
                mRole = role;
                break;
            default:
                break;
        }
        // The cache lookup receives both arguments as passed, whatever the type; then the
        // background is fetched again, and service info follows only if the data version differs.
        loadHandoverLocalData(region, role);
        getBackgroundImg();//切换后获取背景数据
    }

    /**
     * Same pattern as loadLocalData but reads only the home apps cached for the given region and
     * role; an exception still emits the empty or partial bean.
     */
    protected void loadHandoverLocalData(final String region, final String role) {
        Observable.create(new Observable.OnSubscribe<LocalDataBean>() {
            @Override
            public void call(Subscriber<? super LocalDataBean> subscriber) {
                LocalDataBean localData = null;
                try {
                    localData = new LocalDataBean();

                    //获取本地首页 常用应用
                    HomePageResponse homePageResponse = HomepageCacheUtil.getHomeApps(region, role);
                    homePageResponse = HomeDataUtil.contrastHomepageAppsData(homePageResponse);//获取全局的应用列表、通过接口获取的应用列表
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
                                getV().setFirstPageInfo(data.getHomePageResponse());//更新首页常用应用

                            }
                            //dimis lodingdialog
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

    //首页查询区划列表接口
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
     * The result goes to the view under the same item key as the cached e-card list in
     * loadLocalData, so fresh data replaces cached data; failures leave the cached list in place.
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
                            getV().setItemData("1016", baseOutput.getData());//刷新E卡数据

                        }
                    }
                });

        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * The dialog and refresh indicator close on both outcomes. A response is applied, and its
     * version stored, only when its district and role match the current dimension, so a response
     * for an earlier selection is dropped and a later version check can fetch again.
     */
    protected void getServiceInfo() {
        Subscription subscribeHomePage = mModel.getServiceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<HomePageResponse>>() {
                    @Override
                    protected void onFail(NetError error) {
                        mLog.d(TAG, "error--->" + error.getType().getDesc());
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
                                // The custom-service comparison runs only after an accepted
                                // service response.
                                contrastCustomServices();
                            }
                        }
                    }
                });

        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * 对比用户的自定义服务
     */
    protected void contrastCustomServices() {
        // The request map is built on the io thread, because subscribeOn also applies to create.
        // It holds the selected region's district, the selected role and the ids of the cached
        // custom services, each only when present. A map with none of these is filtered out, so no
        // comparison request is sent; otherwise the model's comparison request is sent and its app
        // list goes to the view.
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
                subscriber.onNext(request);
            }
        }).filter(new Func1<Map<String, Object>, Boolean>() {
            @Override
            public Boolean call(Map<String, Object> ids) {
                return ids != null && ids.size() > 0;
            }
        }).flatMap(new Func1<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Map<String, Object> data) {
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
                            getV().setCustomServices(output.getData().getApps());
                        }
                    }
                });

        mSubscriptions.add(subscriber);
    }


    /**
     * Starts the search screen; the view's context must be an Activity, because it is cast.
     */
    public void JumpSearch() {
        Intent intent = new Intent(getV().getContext(), ServeSearchActivity.class);
        ((Activity) getV().getContext()).startActivity(intent);
    }

    /**
     * Records the item as recently used first, with its work added to mSubscriptions, then
     * delegates the click; without a VersionTransitionUtils instance the item is only recorded.
     */
    public void ListViewItemClick(FirstPageInfo item) {
        HomepageRecentlyUsedDataUtils.add(mSubscriptions, item);//将最近使用的服务缓存到本地
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().appItemClick((Activity) getV().getContext(), item);
        }
    }

    /**
     * Delegates a notice click when a VersionTransitionUtils instance exists; otherwise it does
     * nothing.
     */
    public void jumpNoticeClick(NoticeItem bean) {
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().noticeClick(getV().getContext(), bean);
        }
    }

    /**
     * Delegates an e-card click in the same way, doing nothing without an instance.
     */
    public void jumpUserEcardClick(UserEcardBean bean) {
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().userEcardDetailClick(getV().getContext(), bean);
        }
    }

    /**
     * 服务更多的点击跳转
     */
    public void JumpmoreApp(int groupType) {
        // The target class name comes from PageConfigManager under "AppManager" and is loaded by
        // reflection; any of the caught exceptions leaves intent null, so nothing is started.
        HSensorsUtils.sendServiceMoreSensorsData();
        Intent intent = null;
        try {
            String appManager = PageConfigManager.getInstance().getClassPath("AppManager");
            intent = new Intent(getV().getContext(), Class.forName(appManager));
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        }catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        if (intent != null) {
            // The group extra is added only for a non-zero group; onItemClickAll passes 0 and
            // opens the screen without it.
            if (groupType != 0) {
                intent.putExtra("GroupType", groupType);
            }
            getV().getContext().startActivity(intent);
        }
    }

    /**
     * Passes the page request to VersionTransitionUtils when an instance exists, using the view's
     * context as an Activity.
     */
    public void jumpHtml(String url, String appId, int isAuthentication, String title){
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().jumpHtml((Activity) getV().getContext(), url, appId, isAuthentication, title);
        }
    }

    /**
     * 监听角色的状态
     */
    protected void synchronousRoleStatus() {
        // The map step runs on the posting thread, before observeOn. A disabled event stores a
        // single role with code "2005" as the full role list, selects it only while the first-role
        // status is unset, and sets role status true; any other event sets role status false and
        // emits null. Up to 100 events are buffered.
        Subscription dpfRefreshSub = RxBus.getInstance().
                toObservable(RefreshDisabledEvent.class).
                filter(new Func1<RefreshDisabledEvent, Boolean>() {
                    @Override
                    public Boolean call(RefreshDisabledEvent intent) {
                        return intent != null;
                    }
                }).
                map(new Func1<RefreshDisabledEvent, RoleBean>() {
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
                }).
                observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).
                subscribe(new Action1<RoleBean>() {
                    @Override
                    public void call(RoleBean roleBean) {
                        // The view reacts only to a non-null role, with a view present, while the
                        // stored selector type is 2 (the role dimension): first time, it shows the
                        // loading dialog and hands over the role; otherwise it resets the role
                        // dialog.
                        if (roleBean != null && getV() != null && HomePreferencesUtil.getInstance().getSelectorType() == 2) {
                            if (!HomePreferencesUtil.getInstance().getFirstRoleStatus()) {
                                getV().showLoadingDialogs(true);
                                getV().firstRoleStatus(roleBean);
                            } else {
                                getV().initRoleDialogStatus();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLog.e(CustomHomePageFragment.class.getSimpleName(), Arrays.toString(throwable.getStackTrace()));
                    }
                });
        mSubscriptions.add(dpfRefreshSub);
    }

    //当网络状态改变的时候重新进行请求
    protected void NetStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(EventNetChange.class)
                .filter(new Func1<EventNetChange, Boolean>() {
                    @Override
                    public Boolean call(EventNetChange intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<EventNetChange>() {
                    @Override
                    public void call(EventNetChange intent) {
                        // Only a change from disconnected to connected reloads, with the loading
                        // dialog and without a cache reload. For example, false then true reloads;
                        // true then true, or a change to false, only stores the new value.
                        if (!netisOK && intent.isConnect) {
                            netisOK = intent.isConnect;
                            onShow(true, false);
                        } else {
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

    /*监听实人认证状态变化*/
    protected void authStatusChange() {
        Subscription bubbleRefreshSub = RxBus.getInstance()
                .toObservable(AuthStatusLevelEvent.class)
                .filter(new Func1<AuthStatusLevelEvent, Boolean>() {
                    @Override
                    public Boolean call(AuthStatusLevelEvent intent) {
                        return intent != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(100).subscribe(new Action1<AuthStatusLevelEvent>() {
                    @Override
                    public void call(AuthStatusLevelEvent intent) {
                        // Each auth event pushes its level straight to the view.
                        getV().setUserApproveStatus(intent.getAuthLevel());//设置实人认证状态
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mSubscriptions.add(bubbleRefreshSub);
    }

    protected boolean getNetworkStatus() {
        // Local variable; the netisOK field is not changed here, and an unavailable network also
        // shows the network notice on the view.
        boolean netisOK = CommonUtils.isNetworkAvailable(getV().getContext());
        if (!netisOK) {
            getV().ShownetStatus();
        }
        return netisOK;
    }

    //切换维度
    protected void initRegionAndRole(int dim) {
        // 0 clears both values. 1 and 2 take the stored region or role and clear the other, but
        // leave both unchanged when nothing is stored. Any other value changes nothing.
        switch (dim) {
            case 0:
                //默认
                mRegion = null;
                mRole = null;
                break;
            case 1:
                //区域维度
                RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
                if (regionBean != null) {
                    mRegion = regionBean.getDistrict();
                    mRole = null;
                }
                break;
            case 2:
                //角色维度
                RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
                if (roleBean != null) {
                    mRegion = null;
                    mRole = roleBean.getRole();
                }
                break;
            default:
                break;
        }
    }

    //判断请求数据返回的维度时候是当前的维度
    protected boolean isRegionAndRole(String region, String role) {
        // A region matches when both it and mRegion are empty (null or "") or when they are equal.
        // For example, mRegion null with district "" matches, while mRegion "A" with district ""
        // does not.
        boolean isRegion = false;
        if (TextUtils.isEmpty(region)) {
            if (TextUtils.isEmpty(mRegion)) {
                isRegion = true;
            } else {
                isRegion = false;
            }
        } else {
            if (TextUtils.equals(mRegion, region)) {
                isRegion = true;
            } else {
                isRegion = false;
            }
        }

        // The role is compared by the same rule, and both must match for the response to be
        // accepted.
        boolean isRole = false;
        if (TextUtils.isEmpty(role)) {
            if (TextUtils.isEmpty(mRole)) {
                isRole = true;
            } else {
                isRole = false;
            }
        } else {
            if (TextUtils.equals(mRole, role)) {
                isRole = true;
            } else {
                isRole = false;
            }
        }
        return isRole && isRegion;
    }

    public void onDestroyPresenter() {
        // Requests one more upload before the subscriptions are cleared; it is sent only if the
        // step data is ready while the subscriptions still exist.
        uploadStepData();
        // The null check lets this run more than once; after nulling, getStepDataBean's callback
        // no longer posts.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
    }

    /*获取头部view左侧的天气等数据*/
    private void getLeftInfo() {
        // Uses a plain Observer, so errors are logged rather than routed through AbsApiSubscriber;
        // weather data goes straight to the view.
        Subscription subscribeHomePage = mModel.getLiftInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<LifeBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mLog.e(TAG, throwable.getMessage(), throwable);
                    }

                    @Override
                    public void onNext(BaseOutput<LifeBean> lifeBeanBaseOutput) {
                        getV().setWeatherInfo(lifeBeanBaseOutput.getData());
                    }
                });

        mSubscriptions.add(subscribeHomePage);
    }

    /**
     * Waits on an io thread until the fragment exposes its step interface, then builds a fresh
     * upload bean on the main thread from the last seven days of steps. The view is cast to
     * CustomHomePageBannerFragment, so this only works with that view.
     */
    public void getStepDataBean() {
        Observable.create(new Observable.OnSubscribe<ISportStepInterface>() {
            @Override
            public void call(Subscriber<? super ISportStepInterface> subscriber) {

                // Polls every 200 ms, with no upper limit, until the step interface is available.
                while (((CustomHomePageBannerFragment) getV()).getSportStepInterface() == null) {
                    try {
                        Thread.sleep(200);
                        mLog.d("wait..........");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                subscriber.onNext(((CustomHomePageBannerFragment) getV()).getSportStepInterface());
                mSubscriptions.add(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ISportStepInterface>() {
                    @Override
                    public void call(ISportStepInterface iSportStepInterface) {
                        try {
                            String historyStepData = iSportStepInterface.getTodaySportStepArrayByStartDateAndDays(getStartDate(), 7);
                            mUploadDataBean = new UploadDataBean();
                            // The bean is assigned before it is filled; if a step throws, it stays
                            // partly built and the pending flag stays set.
                            setUploadDataHealthData(mUploadDataBean, historyStepData);
                            // The secret is computed from the health data, so it must come after
                            // setUploadDataHealthData, and the code comes last.
                            setUploadDataSecret(mUploadDataBean);
                            setUploadDataCode(mUploadDataBean);
                            mUploadDataBean.setClientType("2");
                            mLog.d(TAG, "upload data: " + new Gson().toJson(mUploadDataBean.getHealthData()));
                            // Posts only when an upload was requested and the presenter has not
                            // been destroyed.
                            if (mUploadPending && mSubscriptions != null) {
                                mUploadPending = false;
                                postStepData();
                            }
                        } catch (RemoteException e) {
                            mLog.e(TAG, e.getMessage(), new Throwable(e));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mUploadDataBean = null;
                        mLog.e(TAG, throwable.getMessage(), throwable);
                    }
                });
    }

    /**
     * Shared view listener: item clicks ignore null and record use; more and all both open the app
     * manager, all with group 0.
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi == null) {
                return;
            }
            ListViewItemClick(fpi);
            getV().setNormalClick(true);
        }

        @Override
        public void onitemLongClick() {
        }

        @Override
        public void onItemMore(int groupId) {
            JumpmoreApp(groupId);
        }

        @Override
        public void onItemClickAll() {
            JumpmoreApp(0);
            getV().setAllServerClick(true);
        }

        @Override
        public void OnClickMyCard(UserEcardBean bean) {
            jumpUserEcardClick(bean);
        }

        @Override
        public void onNoticeClick(NoticeItem bean) {
            getV().setNormalClick(true);
            jumpNoticeClick(bean);
        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
            // The url is turned into text by concatenation; the id is turned into text, or left
            // null when absent; the auth flag is always 0.
            jumpHtml("" + item.getUrl(), item.getId() != null ? "" + item.getId() : null, 0, item.getTitle());
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
            getV().setNormalClick(true);
            HomepageRouter.jumpToplineClick(getV().getContext(), bean);
        }
    };

    //跳转到步数详情
    public void jumpStepCounter() {
        if (VersionTransitionUtils.getInstance() != null) {
            VersionTransitionUtils.getInstance().stepCounterClick(getV().getContext(), "http://steps.example/client/app/index.html", ((CustomHomePageBannerFragment) getV()).getSteCount());
        }
    }
}
