/*
 * Persists home-page data through FileCacheUtil, pairing each getter with a setter on the same key
 * so what a setter saves its getter reads back. Keys come in three kinds: fixed constants shared
 * by every user (global settings, region list, life info), per-user keys from
 * HomePreferencesUtil.getUserIdKey, and per-region-and-role keys from getRegionAndRoleKey or from
 * the custom-services key builder. Reads cast the stored object to the expected type, so each key
 * must only ever be written with one type. Most getters return null when nothing is stored, while
 * background info and custom services return a fresh empty object instead.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;

import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.MyCustomServicesBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.bean.UserEcardDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作台模块持久化封装工具类
 */

public class HomepageCacheUtil {

    /**
     * Key prefixes: each string goes to FileCacheUtil as is or into a HomePreferencesUtil key
     * builder, so renaming one leaves data already saved under it unreachable.
     */
    public static final String HOME_APPS = "home_apps";
    public static final String MANAGER_APPS = "manager_apps";
    public static final String GLOBAL_SETTINGS = "global_settings";
    public static final String MY_CUSTOM_SERVICE = "my_custom_services";
    public static final String REGION_LIST = "region_list";
    public static final String LIFE_INFO = "life_information";
    public static final String BACKGROUND_INFO = "background_information";
    public static final String RECENTLY_USEAD = "recently_usead";
    public static final String USER_ECARD_LIST = "user_ecard_list";
    public static final String USER_ECARD_DF_DETAIL = "user_ecard_df_detail";

    /**
     * Fixed key, so the same value is read whichever user or region is active; null when nothing
     * is saved, and a ClassCastException if another type sits under the key.
     */
    public static GlobalSettingsBean getGlobalSettings() {
        return (GlobalSettingsBean) FileCacheUtil.read(GLOBAL_SETTINGS);
    }

    public static void setGlobalSettings(GlobalSettingsBean globalSettingsBean) {
        FileCacheUtil.save(GLOBAL_SETTINGS, globalSettingsBean);
    }

    /**
     * Reads with the one-argument key builder, while setHomeApps writes with the three-argument
     * form using the response's own district and role; a read only finds an entry when both
     * builders yield the same string.
     */
    public static HomePageResponse getHomeApps(){
        return (HomePageResponse) FileCacheUtil.read(HomePreferencesUtil
                .getInstance().getRegionAndRoleKey(HOME_APPS).toString());
    }

    public static HomePageResponse getHomeApps(String selectRegionId, String selectRoleId) {
        return (HomePageResponse) FileCacheUtil.read(HomePreferencesUtil
                .getInstance().getRegionAndRoleKey(HOME_APPS, selectRegionId, selectRoleId).toString());
    }

    /**
     * A null response is ignored; the key comes from the response itself, so a response whose
     * district or role differs from the current selection is stored under that other region and
     * role.
     */
    public static void setHomeApps(HomePageResponse firstPageInfo) {
        if (firstPageInfo != null) {
            FileCacheUtil.save(HomePreferencesUtil
                    .getInstance().getRegionAndRoleKey(HOME_APPS, firstPageInfo.getDistrict(), firstPageInfo.getRole()).toString(), firstPageInfo);
        }
    }

    /**
     * The key goes through getUserIdKey, so each user's manager apps are kept apart.
     */
    public static MoreServiceResponse getManagerApps() {
        return (MoreServiceResponse) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(MANAGER_APPS));
    }

    public static void setManagerApps(MoreServiceResponse moreServiceResponse) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(MANAGER_APPS), moreServiceResponse);
    }

    /**
     * Key is the user key, then the selected district, then the selected role, each appended only
     * when non-empty and with no separator, exactly as setMyCustomServices builds it.
     */
    public static List<FirstPageInfo> getMyCustomServices() {
        StringBuilder serviceKey = new StringBuilder();
        serviceKey.append(HomePreferencesUtil.getInstance().getUserIdKey(MY_CUSTOM_SERVICE));
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean!=null&&!TextUtils.isEmpty(regionBean.getDistrict())) {
            serviceKey.append(regionBean.getDistrict());
        }
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean!=null&&!TextUtils.isEmpty(roleBean.getRole())) {
            serviceKey.append(roleBean.getRole());
        }
        MyCustomServicesBean myCustomServicesBean = (MyCustomServicesBean) FileCacheUtil.read(serviceKey.toString());
        if(myCustomServicesBean!=null){
            // A missing stored region or role counts as "", which matches a current selection that
            // is absent or whose id is the empty string.
            String selectRegionId = myCustomServicesBean.getRegion()!=null?myCustomServicesBean.getRegion().getDistrict():"";
            String locationRegionId = regionBean!=null?regionBean.getDistrict():"";
            String selectRoleId = myCustomServicesBean.getRole()!=null?myCustomServicesBean.getRole().getRole():"";
            String locationRoleId = roleBean!=null?roleBean.getRole():"";
            // Example: district "110" with role "2" and district "11" with role "02" both append
            // "1102", so the key alone can match an entry saved for another selection; comparing
            // the stored region and role with the current ones returns an empty list then.
            if(!TextUtils.equals(selectRegionId,locationRegionId)||!TextUtils.equals(selectRoleId,locationRoleId)){
                return new ArrayList<>();
            }
            return myCustomServicesBean.getAppInfoList();
        }else{
            return new ArrayList<>();
        }
    }


    /**
     * Stores the current region and role inside the bean (each only when its id is non-empty) so
     * getMyCustomServices can check the entry belongs to the active selection; returns what
     * FileCacheUtil.save returns.
     */
    public static boolean setMyCustomServices(List<FirstPageInfo> appInfos) {
        StringBuilder serviceKey = new StringBuilder();
        serviceKey.append(HomePreferencesUtil.getInstance().getUserIdKey(MY_CUSTOM_SERVICE));
        MyCustomServicesBean myCustomServicesBean = new MyCustomServicesBean();
        myCustomServicesBean.setAppInfoList(appInfos);

        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean!=null&&!TextUtils.isEmpty(regionBean.getDistrict())) {
            myCustomServicesBean.setRegion(regionBean);
            serviceKey.append(regionBean.getDistrict());
        }

        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean!=null&&!TextUtils.isEmpty(roleBean.getRole())) {
            myCustomServicesBean.setRole(roleBean);
            serviceKey.append(roleBean.getRole());
        }

        boolean isS = FileCacheUtil.save(serviceKey.toString(), myCustomServicesBean);
        return isS;
    }

    public static RegionResponse getRegionList() {
        return (RegionResponse) FileCacheUtil.read(REGION_LIST);
    }

    public static void setRegionList(RegionResponse regionResponse) {
        FileCacheUtil.save(REGION_LIST, regionResponse);
    }

    public static LifeBean getLifeInfo() {
        return (LifeBean) FileCacheUtil.read(LIFE_INFO);
    }

    public static void putLifeInfo(LifeBean lifeBean) {
        FileCacheUtil.save(LIFE_INFO, lifeBean);
    }

    /**
     * Never returns null: with nothing stored under the current region-and-role key a new, empty
     * BackgroundBean is returned, and it is not saved.
     */
    public static BackgroundBean getBackgroundInfo() {
        BackgroundBean info = (BackgroundBean) FileCacheUtil.read(HomePreferencesUtil
                .getInstance().getRegionAndRoleKey(BACKGROUND_INFO).toString());
        if (info == null) {
            info = new BackgroundBean();
        }
        return info;
    }

    /**
     * Same null-to-empty rule for an explicit region and role, matching the key putBackgroundInfo
     * builds from the bean's own district and role.
     */
    public static BackgroundBean getBackgroundInfo(String selectRegionId, String selectRoleId) {
        BackgroundBean info = (BackgroundBean) FileCacheUtil.read(HomePreferencesUtil
                .getInstance().getRegionAndRoleKey(BACKGROUND_INFO, selectRegionId, selectRoleId).toString());
        if (info == null) {
            info = new BackgroundBean();
        }
        return info;
    }

    /**
     * Null beans are skipped; the key comes from the bean's getDistrict() and getRole(), not from
     * the current selection.
     */
    public static void putBackgroundInfo(BackgroundBean backgroundInfoBean) {
        if (backgroundInfoBean != null) {
            FileCacheUtil.save(HomePreferencesUtil.getInstance()
                    .getRegionAndRoleKey(BACKGROUND_INFO, backgroundInfoBean.getDistrict(), backgroundInfoBean.getRole()).toString(), backgroundInfoBean);
        }
    }

    /**
     * Per-user list written by HomepageRecentlyUsedDataUtils.add; null when nothing is saved, and
     * the list cast is unchecked, so element types are only checked when elements are used.
     */
    public static List<FirstPageInfo> getRecentlyUseadList() {
        return (List<FirstPageInfo>) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(RECENTLY_USEAD));
    }

    public static void setRecentlyUseadList(List<FirstPageInfo> infos) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(RECENTLY_USEAD), infos);
    }

    /**
     * Per-user list with the same unchecked cast; null when nothing is stored.
     */
    public static List<UserEcardBean> getUserEcardList() {
        return (List<UserEcardBean>) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_LIST));
    }

    public static void setUserEcardList(List<UserEcardBean> userEcardList) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_LIST), userEcardList);
    }

    public static UserEcardDetailBean getUserEcardDFDetail() {
        return (UserEcardDetailBean) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_DF_DETAIL));
    }

    public static void setUserEcardDFDetail(UserEcardDetailBean detailBean) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_DF_DETAIL), detailBean);
    }
}
