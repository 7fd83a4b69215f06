/*
 * Backs the service-management screens. It fetches the "more services" catalogue and merges it
 * with the user's custom services that were cached earlier, processes the recently used list, and
 * uploads the user's chosen menu. The catalogue merge reads whatever
 * HomepageCacheUtil.getMyCustomServices holds at the time, so its result depends on whether
 * CustomHomePageModel.getContrastCustomServices has already filled that cache.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GetStringResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.HomeDataUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.HomepageRecentlyUsedDataUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CustomManagerModel {


    /**
     * 获取更多服务数据
     */
    public Observable<BaseOutput<MoreServiceResponse>> getMoreService() {
        Map<String, String> map = new HashMap<>();
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean != null) {
            map.put("region", regionBean.getDistrict());
        }
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null) {
            map.put("role", roleBean.getRole());
        }
        // There is no filter step here, unlike the other pipelines, so map runs on every response
        // the service emits.
        return Api.getHomepageService().getMoreService(map)
                .map(new Func1<BaseOutput<MoreServiceResponse>, BaseOutput<MoreServiceResponse>>() {
                    @Override
                    public BaseOutput<MoreServiceResponse> call(BaseOutput<MoreServiceResponse> moreServiceResponseBaseOutput) {
                        // The raw server catalogue is cached before any merging. The cache
                        // therefore keeps the unmerged copy, while the subscriber may get the
                        // merged one.
                        HomepageCacheUtil.setManagerApps(moreServiceResponseBaseOutput.getData());
                        List<FirstPageInfo> nativeApplist = HomepageCacheUtil.getMyCustomServices();
                        // The merge runs only when at least one cached custom service exists.
                        // Otherwise the subscriber gets the catalogue unchanged.
                        if (nativeApplist != null && nativeApplist.size() > 0) {
                            MoreServiceResponse finalData = HomeDataUtil.contrastToonAppsData(moreServiceResponseBaseOutput.getData(), nativeApplist, false);
                            moreServiceResponseBaseOutput.setData(finalData);
                        }
                        return moreServiceResponseBaseOutput;
                    }
                });
    }


    /**
     * 进入服务分类页获取数据对比接口
     */
    public Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(Map<String, Object> data) {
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
                        //缓存获取到的数据
                        HomepageCacheUtil.setRecentlyUseadList(result.getData().getApps());
                        //校验数据和唯一标识
                        ContrastCustomResponse response = result.getData();
                        // The cache already holds the raw list. Only the copy sent on to the
                        // subscriber is replaced by the list that HomepageRecentlyUsedDataUtils
                        // returns.
                        List<FirstPageInfo> finalList = HomepageRecentlyUsedDataUtils.getList(result.getData().getApps());
                        response.setApps(finalList);
                        result.setData(response);
                        return result;
                    }
                });
    }


    /**
     * 上传自定义服务数据
     */
    public Observable<BaseOutput<GetStringResponse>> postUserSelfMenu(List<FirstPageInfo> nativeApp) {
        // Builds a single comma-terminated id string. Ids whose showType is 2 get the prefix A and
        // are grouped after all other ids; a null showType counts as not 2. For example, ids 5
        // (type 1), 7 (type 2) and 9 (null) give "5,9,A7,".
        StringBuilder builderUrl = new StringBuilder();
        StringBuilder builderH5Url = new StringBuilder();
        for (FirstPageInfo entity : nativeApp) {
            if (entity.getShowType() != null && entity.getShowType() == 2) {
                builderH5Url.append("A" + entity.getId() + ",");
            } else {
                builderUrl.append(entity.getId() + ",");
            }
        }
        // Appends the prefixed group only if it is non-empty. Each id already carries its own
        // trailing comma, so no separator is needed between the two groups.
        if (builderH5Url.length() > 0)
            builderUrl.append(builderH5Url);

        Map<String, String> map = new HashMap<>();
        // The string is sent as the ids query parameter.
        map.put("ids", builderUrl.toString());
        return Api.getHomepageService().postUserSelfMenu(map);
    }
}
