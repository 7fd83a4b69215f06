/*
 * Adjusts homepage and service-list responses in place before display and returns the same object.
 * Groups with special styles get their app lists replaced by local or cached lists, capped at
 * seven entries. Any group whose non-empty org is not found by CommonUtils.ifIncludeOrgId in
 * HomepageRouter.getAllCardsData() is removed. It also builds a role/region request from saved
 * preferences, formats notice timestamps, and flags whether the saved region is in a server region
 * list.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.RegionBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleAndRegionRequest;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeDataUtil {

    /**
     * Groups with this style get the caller's native app list in contrastToonAppsData.
     */
    public static final String APP_STYLE = "B9999";

    /**
     * Returns null for a null result. It marks each server app whose id matches a native app id as
     * selected, and the map ensures each id is marked only once. For example, if id 5 is local and
     * appears in groups A and B, only A's copy gets setIsSelect(true).
     */
    public static MoreServiceResponse contrastToonAppsData(MoreServiceResponse result, List<FirstPageInfo> nativeApplist, boolean isLocal){
     if(result==null){
         return null;
     }

     Map<Long,Long> maps =  new HashMap<Long, Long>();

     List<AppGroupsBean> appgblist = result.getAppGroups();
     if(appgblist!=null && appgblist.size()>0){
         // A null nativeApplist is treated as empty here, so no app is marked selected.
         for (FirstPageInfo nfpi : nativeApplist != null ? nativeApplist : new ArrayList<FirstPageInfo>()){
             if(nfpi!=null){
                 for(int i=0;i<appgblist.size();i++){
                     AppGroupsBean agb = appgblist.get(i);
                     if(agb!=null){
                         List<FirstPageInfo> fpiList = agb.getAppInfoList();
                         if(fpiList!=null && fpiList.size()>0){
                             for(FirstPageInfo fpi : fpiList){
                                 long nativeid = nfpi.getId();
                                 long netid = fpi.getId();
                                 if(netid == nativeid){
                                     if(!maps.containsKey(fpi.getId())){
                                         maps.put(netid,netid);
                                         fpi.setIsSelect(true);
                                     }
                                 }
                             }
                         }

                     }
                 }
             }
         }

         // The id map is only for the marking pass above; the filtering pass below does not use
         // it.
         maps.clear();
         List<String> feeds = HomepageRouter.getAllCardsData();
         Iterator<AppGroupsBean> iter = appgblist.iterator();

         while(iter.hasNext()){
             AppGroupsBean tempBean = iter.next();
             if(tempBean!=null && TextUtils.equals(tempBean.getStyle(), APP_STYLE)){
                 if(nativeApplist!=null){
                     // Lists of eight or more are cut to their first seven entries, so 9 becomes
                     // 7, while 7 or fewer are kept whole.
                     if(nativeApplist!=null && nativeApplist.size()>=8){
                         nativeApplist = nativeApplist.subList(0,7);
                     }

                     // Copies the list into a new ArrayList so the group holds its own list rather
                     // than a subList view of the caller's list.
                     ArrayList<FirstPageInfo> newNativeApplist = new ArrayList<FirstPageInfo>();
                     newNativeApplist.addAll(nativeApplist);
                     tempBean.setAppInfoList(newNativeApplist);
                 }

             }
             // Groups without an org are always kept. iter.remove deletes from the list returned
             // by getAppGroups().
             if(!TextUtils.isEmpty(tempBean.getOrg())&&!CommonUtils.ifIncludeOrgId(tempBean.getOrg(),feeds)){
                 iter.remove();
             }

         }

     }
     return result;
 }


    /**
     * Returns the result unchanged when it is null or has no groups. For style "1001", the app
     * list comes from the cached custom services when the preference says they changed, otherwise
     * from the server.
     */
    public static HomePageResponse contrastHomepageAppsData(HomePageResponse result){
        if(result==null || result.getAppGroups()==null || result.getAppGroups().size()<=0){
            return result;
        }
        List<AppGroupsBean> resultList = result.getAppGroups();
        List<String> feeds = HomepageRouter.getAllCardsData();
        Iterator<AppGroupsBean> iter = resultList.iterator();

        while(iter.hasNext()){
            AppGroupsBean tempBean = iter.next();
            if(tempBean.getStyle().equals("1001")){
                boolean ischange = HomePreferencesUtil.getInstance().getMyCustomServicesChangeState();
                List<FirstPageInfo> applist = null;
                if(ischange){
                    applist = HomepageCacheUtil.getMyCustomServices();
                }else{
                    applist = tempBean.getAppInfoList();
                }
                if(applist!=null){
                    if(applist!=null && applist.size()>=8){
                        // The cap keeps the first seven entries, and the copy stops the cached and
                        // group lists from being a view of the source list.
                        applist = new ArrayList<>(applist.subList(0,7));
                    }
                    // An empty list is still set on the group but is not written to the cache.
                    if(applist.size()>0) {
                        HomepageCacheUtil.setMyCustomServices(applist);
                    }
                    tempBean.setAppInfoList(applist);
                }
            }
            if(!TextUtils.isEmpty(tempBean.getOrg())&&!CommonUtils.ifIncludeOrgId(tempBean.getOrg(),feeds)){
                iter.remove();
            }

        }

        return result;
    }


    /**
     * A region or role missing from preferences leaves that request field unset.
     */
    public static RoleAndRegionRequest getRoleAndRegionRequest(){
        RoleAndRegionRequest backgroundBean = new RoleAndRegionRequest();
        backgroundBean.setTimestamp(1);

        //地区和角色处理
        RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
        if(region!=null){
            backgroundBean.setRegion(region.getDistrict());
        }

        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if(roleBean!=null){
            backgroundBean.setRole(roleBean.getRole());
        }
        return backgroundBean;
    }

    /**
     * Fills each notice's year, day, Chinese month name and HH:mm time from its publish time.
     * Returns at once for a null or empty list.
     */
    public static void handleItemYear(List<NoticeItem> result){
        if(result==null || result.isEmpty()){
            return;
        }
        Calendar calendar = Calendar.getInstance();
        for(int i=0;i<result.size();i++){
            NoticeItem temp = result.get(i);

            long publishTime = temp.getPublishTime();
            // A publish time of 0 falls back to the update date.
            if(publishTime == 0){
                publishTime = temp.getUpdateDate();
            }
            calendar.setTimeInMillis(publishTime);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String month = calendar.getDisplayName(Calendar.MONTH,
                    Calendar.LONG, Locale.CHINA);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Zero-pads both parts, so 9:05 becomes "09:05" while 14:30 stays "14:30".
            String time = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            int year = calendar.get(Calendar.YEAR);
            temp.setYear(year);
            temp.setDay(day);
            temp.setMonth(month);
            temp.setTime(time);

            if(i==0){
                //第一条数据,如果日期不是当年，则日期需要单独显示
                calendar.setTimeInMillis(System.currentTimeMillis());
                int firstYear = calendar.get(Calendar.YEAR);
                // The first item shows its year only if it is not the current year.
                if(year != firstYear){
                    temp.setShowYear(true);
                }
            }else if(i>0){
                NoticeItem preItem = (NoticeItem) result.get(i-1);
                // A later item shows its year when it differs from the year of the previous item's
                // getPublishTime(). For years Y, Y, Y-1, only the third item is flagged.
                calendar.setTimeInMillis(preItem.getPublishTime());
                int preItemYear = calendar.get(Calendar.YEAR);

                if(year != preItemYear){
                    temp.setShowYear(true);
                }
            }

        }
    }


    /**
     * 处理角色选择返回地址列表是否包含当前选择的地址列表对象
     * @param regionResponse
     * @return
     */
    public static RegionResponse getRegionResponse(RegionResponse regionResponse){

        // A null input becomes a new empty response, and setExist is not called on it.
        if(regionResponse==null){

            regionResponse = new RegionResponse();
        }else {

            boolean isExist = false;
            RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
            if(regionBean!=null){

                List<RegionBean> regionBeanList = regionResponse.getRegions();
                if(regionBeanList!=null && regionBeanList.size()>0){

                    for (RegionBean region : regionBeanList) {
                        if(region!=null&&region.getDistrict()!=null){
                            // Any matching district sets isExist, and the loop keeps scanning
                            // after a match.
                            if(TextUtils.equals(region.getDistrict(),regionBean.getDistrict())){
                                isExist = true;
                            }
                        }
                    }
                }
            }else {

                // With no saved region, the response is marked as existing.
                isExist = true;
            }

            regionResponse.setExist(isExist);
        }

        return regionResponse;
    }
}
