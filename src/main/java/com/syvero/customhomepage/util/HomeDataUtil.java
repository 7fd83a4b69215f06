/*
 * Prepares home-page data between the network responses and the UI. It marks and replaces apps in
 * server app groups using the locally chosen apps, filters groups by organization, builds the
 * region and role request, formats notice dates, and checks whether the stored region still
 * exists. The two contrast methods edit the given response in place and return that same object.
 * Results depend on what HomePreferencesUtil, HomepageCacheUtil and HPBaseConfig hold at the
 * moment of the call, since the selected region, role, cached services and edit flags are read
 * from them.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;

import com.syvero.customhomepage.HPBaseConfig;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleAndRegionRequest;
import com.syvero.customhomepage.bean.RoleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeDataUtil {

    /**
     * Style code of the app group whose contents contrastToonAppsData replaces with the local app
     * list.
     */
    public static final String APP_STYLE = "B9999";

    /**
     * 将对比之前的应用组过滤以及刷新，并且是个返回值
     *
     * @param result
     */
    public static MoreServiceResponse contrastToonAppsData(MoreServiceResponse result, List<FirstPageInfo> nativeApplist, boolean isLocal) {
        if (result != null) {

            // Records ids already marked, so when the same app id appears in several groups only
            // its first occurrence, in group order, is selected. For example, id 5 in groups 0 and
            // 2 marks just the entry in group 0.
            Map<Long, Long> maps = new HashMap<>();
            List<AppGroupsBean> appgblist = result.getAppGroups();
            if (appgblist != null && appgblist.size() > 0) {
                for (FirstPageInfo nfpi : nativeApplist) {
                    if (nfpi != null) {
                        for (int i = 0; i < appgblist.size(); i++) {
                            AppGroupsBean agb = appgblist.get(i);
                            if (agb != null) {
                                List<FirstPageInfo> fpiList = agb.getAppInfoList();
                                if (fpiList != null && fpiList.size() > 0) {
                                    for (FirstPageInfo fpi : fpiList) {
                                        long nativeid = nfpi.getId();
                                        long netid = fpi.getId();
                                        if (netid == nativeid) {
                                            if (!maps.containsKey(fpi.getId())) {
                                                maps.put(netid, netid);
                                                // Selection is only ever set to true here, so flags
                                                // already set on the response stay set.
                                                fpi.setIsSelect(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The map is needed only for the marking pass above.
                maps.clear();

                // Strings from all cards, used below to decide whether a group with an org is
                // kept.
                List<String> feeds = HomepageRouter.getAllCardsData();

                Iterator<AppGroupsBean> iter = appgblist.iterator();
                while (iter.hasNext()) {
                    AppGroupsBean tempBean = iter.next();

                    if (tempBean != null && TextUtils.equals(tempBean.getStyle(), APP_STYLE)
                            //如果是应用组数据从来没有编辑过 就不刷新
                            && HPBaseConfig.newInstance().getBoolean("isManagerMyappsSetData", false)
                            && nativeApplist != null) {
                        // Caps the list at seven apps: a list of 8 or more becomes its first 7,
                        // and shorter lists are kept whole.
                        if (nativeApplist != null && nativeApplist.size() >= 8) {
                            nativeApplist = nativeApplist.subList(0, 7);
                        }
                        // A fresh ArrayList is set so the group holds neither the subList view nor
                        // the caller's list itself.
                        ArrayList<FirstPageInfo> newNativeApplist = new ArrayList<>();
                        newNativeApplist.addAll(nativeApplist);
                        tempBean.setAppInfoList(newNativeApplist);

                    }

                    // Groups with no org are kept. A group with an org stays only if
                    // CommonUtils.ifIncludeOrgId matches it against feeds. Removal goes through
                    // the iterator so the list can shrink while it is walked.
                    if (!TextUtils.isEmpty(tempBean.getOrg())) {
                        if (!CommonUtils.ifIncludeOrgId(tempBean.getOrg(), feeds)) {
                            iter.remove();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 过滤以及刷新
     *
     * @param result
     */
    public static HomePageResponse contrastHomepageAppsData(HomePageResponse result) {
        // Null responses and empty group lists pass through untouched. Otherwise the same response
        // comes back with its group list edited in place.
        if (result != null && result.getAppGroups() != null && result.getAppGroups().size() > 0) {
            List<AppGroupsBean> resultList = result.getAppGroups();

            List<String> feeds = HomepageRouter.getAllCardsData();

            Iterator<AppGroupsBean> iter = resultList.iterator();
            while (iter.hasNext()) {
                AppGroupsBean tempBean = iter.next();
                List<FirstPageInfo> applist;
                // For the style 1001 group, a changed-services flag stored for the current user,
                // region and role makes the cached custom list replace the server list.
                if (tempBean.getStyle().equals("1001")) {
                    boolean ischange = HomePreferencesUtil.getInstance().getMyCustomServicesChangeState();
                    if (ischange) {
                        applist = HomepageCacheUtil.getMyCustomServices();
                    } else {
                        applist = tempBean.getAppInfoList();
                    }

                    if (applist != null) {
                        if (applist.size() >= 8) {
                            // Trimmed to seven and copied into a new ArrayList, so the cached and
                            // displayed list is not a view tied to the longer source list.
                            applist = new ArrayList<>(applist.subList(0, 7));
                        }
                        // Only a non-empty list is cached, so an empty result never overwrites a
                        // saved list. The group is still given the empty list.
                        if (applist.size() > 0) {
                            HomepageCacheUtil.setMyCustomServices(applist);
                        }
                        tempBean.setAppInfoList(applist);
                    }
                }

                if (!TextUtils.isEmpty(tempBean.getOrg())) {
                    if (!CommonUtils.ifIncludeOrgId(tempBean.getOrg(), feeds)) {
                        iter.remove();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 设置选中地域,角色
     *
     * @return
     */
    public static RoleAndRegionRequest getRoleAndRegionRequest() {
        // Region and role stay unset when no selection is stored, so the request carries only what
        // has been picked.
        RoleAndRegionRequest backgroundBean = new RoleAndRegionRequest();

        backgroundBean.setTimestamp(1L);

        //设置地域信息
        RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (region != null) {
            backgroundBean.setRegion(region.getDistrict());
        }

        //设置角色信息
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null) {
            backgroundBean.setRole(roleBean.getRole());
        }

        return backgroundBean;
    }

    /**
     * 封装年月日时间等
     *
     * @param result
     */
    public static void handleItemYear(List<NoticeItem> result) {
        // Each notice's display fields come from publishTime, or from updateDate when publishTime
        // is 0.
        if (result != null && !result.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < result.size(); i++) {
                NoticeItem temp = result.get(i);
                long publishTime = temp.getPublishTime();
                if (publishTime == 0) {
                    publishTime = temp.getUpdateDate();
                }
                calendar.setTimeInMillis(publishTime);

                int iDay = calendar.get(Calendar.DATE);
                // Day and time are zero-padded: day 7 at 9:05 gives day "07" and time "09:05". The
                // month is the long month name in the Chinese locale.
                String day = iDay < 10 ? "0" + iDay : String.valueOf(iDay);
                String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.CHINA);

                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                String time = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);

                int year = calendar.get(Calendar.YEAR);
                temp.setYear(year);
                temp.setDay(day);
                temp.setMonth(month);
                temp.setTime(time);

                // The year is shown on the first item when its year is not the current year. On a
                // later item it is shown when its year differs from the item before it, so the
                // label appears wherever the year changes along the list.
                if (i == 0) {
                    // The calendar is reused here and below. This is safe because each pass sets
                    // it from the current item again before reading any fields.
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int firstYear = calendar.get(Calendar.YEAR);
                    if (year != firstYear) {
                        temp.setShowYear(true);
                    }
                } else if (i > 0) {
                    NoticeItem preItem = result.get(i - 1);
                    long prePublishTime = preItem.getPublishTime();
                    if (prePublishTime == 0) {
                        prePublishTime = preItem.getUpdateDate();
                    }
                    calendar.setTimeInMillis(prePublishTime);
                    int preItemYear = calendar.get(Calendar.YEAR);

                    if (year != preItemYear) {
                        temp.setShowYear(true);
                    }
                }
            }
        }
    }

    /**
     * 更新地域
     *
     * @param regionResponse 网络返回地域列表
     * @return
     */
    public static RegionResponse getRegionResponse(RegionResponse regionResponse) {
        // exist is true when no region is stored, or when some region in the list has the same
        // district. A stored region with a null or empty list gives false.
        if (regionResponse != null) {
            //判断个人主页选择地域是否存在
            boolean isExist = false;
            RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
            if (regionBean != null) {
                List<RegionBean> regionBeanList = regionResponse.getRegions();

                if (regionBeanList != null && regionBeanList.size() > 0) {
                    for (RegionBean region : regionBeanList) {
                        if (region != null && region.getDistrict() != null && TextUtils.equals(region.getDistrict(), regionBean.getDistrict()))
                            isExist = true;
                    }
                }
            } else
                isExist = true;

            regionResponse.setExist(isExist);
        } else
            regionResponse = new RegionResponse();

        // A null input yields a new RegionResponse on which setExist was never called.
        return regionResponse;
    }
}
