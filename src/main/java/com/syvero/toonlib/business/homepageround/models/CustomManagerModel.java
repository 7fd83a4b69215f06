/*
 * Backs the service manager screen: one call fetches the full list of extra services, the other
 * uploads the order of the user's chosen apps. getMoreService caches the raw server list, then
 * compares it with the custom services held by HomepageCacheUtil when there are any.
 * postUserSelfMenu encodes the chosen apps as a single comma-joined id string.
 */
package com.syvero.toonlib.business.homepageround.models;

import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.GetStringResponse;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.util.HomeDataUtil;
import com.syvero.toonlib.business.homepageround.util.HomePreferencesUtil;
import com.syvero.toonlib.business.homepageround.util.HomepageCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class CustomManagerModel {

    /**
     * 拉取更多应用
     */
    public Observable<BaseOutput<MoreServiceResponse>> getMoreService() {

        Map<String, String> map = new HashMap<>();
        RegionBean mRegionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (mRegionBean != null) {
            map.put("region", mRegionBean.getDistrict());
        }
        RoleBean mRoleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (mRoleBean != null) {
            map.put("role", mRoleBean.getRole());
        }

        // There is no filter step here, unlike the home page calls, so every reply reaches the map
        // step.
        return Api.getHomepageService().getMoreService(map)
                .map(new Func1<BaseOutput<MoreServiceResponse>, BaseOutput<MoreServiceResponse>>() {
                    @Override
                    public BaseOutput<MoreServiceResponse> call(BaseOutput<MoreServiceResponse> moreServiceResponseBaseOutput) {
                        //保存服务管理数据
                        HomepageCacheUtil.setManagerApps(moreServiceResponseBaseOutput.getData());

                        //服务管理列表的平台服务与首页列表的数据进行对比
                        List<FirstPageInfo> nativeApplist = HomepageCacheUtil.getMyCustomServices();
                        // The comparison runs only when the cached custom list has entries.
                        // Otherwise the reply passes through unchanged. The cache above always
                        // keeps the data from before the comparison.
                        if (nativeApplist != null && nativeApplist.size() > 0) {
                            moreServiceResponseBaseOutput.setData(HomeDataUtil.contrastToonAppsData(moreServiceResponseBaseOutput.getData(), nativeApplist, false));
                        }
                        return moreServiceResponseBaseOutput;
                    }
                });
    }

    /**
     * 上传应用顺序
     */
    public Observable<BaseOutput<GetStringResponse>> postUserSelfMenu(List<FirstPageInfo> nativeApp) {

        // Ids of ordinary apps keep their order. Apps with show type 2 get an "A" prefix and are
        // moved to the end. For example, id 3 (type 1), id 7 (type 2) and id 5 (type null) give
        // "3,5,A7,", trailing comma included. An empty list sends ids as "".
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder customString = new StringBuilder();
        for (FirstPageInfo firstPageInfo : nativeApp) {
            // The null check has to come first: comparing with == 2 unboxes the show type, which
            // would throw for a null value.
            if (firstPageInfo.getShowType() != null && firstPageInfo.getShowType() == 2) {
                customString.append("A" + firstPageInfo.getId() + ",");
            } else {
                stringBuilder.append(firstPageInfo.getId() + ",");
            }
        }
        if (customString.length() > 0) {
            stringBuilder.append(customString);
        }

        Map<String, String> map = new HashMap<>();
        // The whole joined id string is sent as the ids query parameter.
        map.put("ids", stringBuilder.toString());
        return Api.getHomepageService().postUserSelfMenu(map);
    }

}
