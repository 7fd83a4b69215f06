/*
 * Wraps the homepage service calls in RxJava pipelines that check each response, store its payload
 * in HomepageCacheUtil and pass the response on to the subscriber. Requests that depend on the
 * user's choices build their parameters from the region and role stored in HomePreferencesUtil,
 * and the home-apps request also adds the phone number from AppConfig. Cache writes run inside
 * map, so they happen only when a subscriber receives an item. A response with no payload is
 * dropped by filter, so the subscriber completes without getting an item rather than getting an
 * error.
 */
package com.syvero.customhomepage.models;

import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.UploadDataBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 主页model类
 */

public class CustomHomePageModel {


    private Observable mLifeInfo;


    /**
     * 获取主页所有配置信息
     */
    public Observable<BaseOutput<GlobalSettingsBean>> getGlobalSettings() {
        // filter runs before map, so the cache step can call getData() knowing it is not null. A
        // null payload never replaces a value that is already in the cache.
        return Api.getHomepageService().getGlobalSettings()
                .filter(new Func1<BaseOutput<GlobalSettingsBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<GlobalSettingsBean> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<GlobalSettingsBean>, BaseOutput<GlobalSettingsBean>>() {
                    @Override
                    public BaseOutput<GlobalSettingsBean> call(BaseOutput<GlobalSettingsBean> backgroundBeanBaseOutput) {
                        // The cache write is a side effect inside the stream. The response is
                        // passed on unchanged.
                        HomepageCacheUtil.setGlobalSettings(backgroundBeanBaseOutput.getData());
                        return backgroundBeanBaseOutput;
                    }
                });
    }


    /**
     * 获取背景图接口
     */
    public Observable<BaseOutput<BackgroundBean>> getBackgroundImg() {
        // A key is added only when there is a stored selection. For example, with a region
        // selected and no role chosen, the form body is just region set to that region's district.
        Map<String, String> map = new HashMap<>();
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean != null) {
            map.put("region", regionBean.getDistrict());
        }
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null) {
            map.put("role", roleBean.getRole());
        }
        return Api.getHomepageService().getBackgroudImg(map)
                .filter(new Func1<BaseOutput<BackgroundBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<BackgroundBean> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<BackgroundBean>, BaseOutput<BackgroundBean>>() {
                    @Override
                    public BaseOutput<BackgroundBean> call(BaseOutput<BackgroundBean> backgroundBeanBaseOutput) {
                        HomepageCacheUtil.putBackgroundInfo(backgroundBeanBaseOutput.getData());
                        return backgroundBeanBaseOutput;
                    }
                });
    }


    /**
     * 获取生活数据
     */
    public Observable<BaseOutput<LifeBean>> getLiftInfo() {
        // Needs no parameters. The same filter-then-cache pattern keeps the last good life data in
        // the cache.
        return Api.getHomepageService().getLifeInfo()
                .filter(new Func1<BaseOutput<LifeBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<LifeBean> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<LifeBean>, BaseOutput<LifeBean>>() {
                    @Override
                    public BaseOutput<LifeBean> call(BaseOutput<LifeBean> lifeBeanBaseOutput) {
                        HomepageCacheUtil.putLifeInfo(lifeBeanBaseOutput.getData());
                        return lifeBeanBaseOutput;
                    }
                });
    }


    /**
     * 获取我的应用数据
     */
    public Observable<BaseOutput<HomePageResponse>> getServiceInfo() {
        // Same region and role fields as getBackgroundImg, plus uphone, which is sent only when
        // AppConfig has a non-empty mobile number.
        Map<String, String> map = new HashMap<>();
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean != null) {
            map.put("region", regionBean.getDistrict());
        }
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null) {
            map.put("role", roleBean.getRole());
        }
        String mobile = AppConfig.newInstance().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            map.put("uphone", mobile);
        }
        return Api.getHomepageService().getHomePageData(map)
                .filter(new Func1<BaseOutput<HomePageResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<HomePageResponse> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<HomePageResponse>, BaseOutput<HomePageResponse>>() {
                    @Override
                    public BaseOutput<HomePageResponse> call(BaseOutput<HomePageResponse> result) {
                        // App groups are merged through HomeDataUtil only when the list has at
                        // least one entry. A null or empty list leaves the payload as the server
                        // sent it.
                        if (result != null
                                && result.getData().getAppGroups() != null
                                && result.getData().getAppGroups().size() > 0) {
                            HomePageResponse finalData = HomeDataUtil.contrastHomepageAppsData(result.getData());
                            result.setData(finalData);
                        }
                        // What gets cached is the merged payload when a merge ran, so the cache
                        // matches what the subscriber receives.
                        HomepageCacheUtil.setHomeApps(result.getData());
                        return result;
                    }
                });
    }


    /**
     * 进入服务分类页获取数据对比接口
     */
    public Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(Map<String, Object> data) {
        // The body map is sent as the request body as given. The returned app list is cached with
        // setMyCustomServices, which CustomManagerModel.getMoreService later reads back to merge
        // its results.
        return Api.getHomepageService().getContrastCustomServices(data)
                .filter(new Func1<BaseOutput<ContrastCustomResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<ContrastCustomResponse> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<ContrastCustomResponse>, BaseOutput<ContrastCustomResponse>>() {
                    @Override
                    public BaseOutput<ContrastCustomResponse> call(BaseOutput<ContrastCustomResponse> result) {
                        HomepageCacheUtil.setMyCustomServices(result.getData().getApps());
                        return result;
                    }
                });
    }

    /**
     * 获取地区列表
     */
    public Observable<BaseOutput<RegionResponse>> getRegionList() {
        return Api.getHomepageService().getRegionList()
                .filter(new Func1<BaseOutput<RegionResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<RegionResponse> data) {
                        return (data != null && data.getData() != null);
                    }
                })
                .map(new Func1<BaseOutput<RegionResponse>, BaseOutput<RegionResponse>>() {
                    @Override
                    public BaseOutput<RegionResponse> call(BaseOutput<RegionResponse> result) {
                        // The server payload is first reshaped by HomeDataUtil. Both the cache and
                        // the subscriber get the reshaped version, never the raw one.
                        RegionResponse finalData = HomeDataUtil.getRegionResponse(result.getData());
                        result.setData(finalData);
                        HomepageCacheUtil.setRegionList(result.getData());
                        return result;
                    }
                });
    }


    /**
     * 获取生活支付数据列表
     */
    public Observable<BaseOutput<List<UserEcardBean>>> postQueryUserEcardLinkList() {
        // The person token from AppConfig and the app type go in as request headers. The app type
        // is turned into a string by concatenating it with an empty string.
        return Api.getHomepageEcardService()
                .postQueryUserEcardLinkList(AppConfig.newInstance().getPersonToken(), ToonMetaData.TOON_APP_TYPE + "")
                .filter(new Func1<BaseOutput<List<UserEcardBean>>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<List<UserEcardBean>> data) {
                        // Only a null response is dropped here. A response whose data is null
                        // still reaches map, so setUserEcardList can receive null.
                        return (data != null);
                    }
                })
                .map(new Func1<BaseOutput<List<UserEcardBean>>, BaseOutput<List<UserEcardBean>>>() {
                    @Override
                    public BaseOutput<List<UserEcardBean>> call(BaseOutput<List<UserEcardBean>> result) {
                        HomepageCacheUtil.setUserEcardList(result.getData());
                        return result;
                    }
                });
    }

    /**
     * 上传计步数据
     */
    public Observable<BaseOutput> uploadStepData(UploadDataBean data) {
        // Passes the call straight through, with no filter and no caching.
        return Api.getStepCounterService().uploadStepData(data);
    }

}
