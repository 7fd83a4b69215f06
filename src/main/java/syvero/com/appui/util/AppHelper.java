/*
 * Looks up per-uid app data for the app list UI. Installed app ids come from the saved app-list
 * JSON, parsed by AppJsonUtils, and resource entries come from the PreloadAppResource singleton
 * that AppJsonUtils fills while parsing preload data. isAcountChanged compares the singleton's
 * other-id list with a copy kept in shared preferences and stores the new copy when they differ.
 * openWebApp hands the launch to AppManagerProvider and reacts only to its result callback.
 */
package syvero.com.appui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import syvero.com.appmanager.provider.AppManagerProvider;
import syvero.com.appmanager.utils.OpenAppCallBack;
import syvero.com.appui.model.PreloadAppResource;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.util.event.SharedPreferenceUtil;
import syvero.com.appui.view.WebAppDropOffActivity;

public class AppHelper {

    /**
     * 解析安装的应用
     * @param context */
    public ArrayList<String> getInstallAppListByUid(Context context ,String uid){
        ArrayList<String> installAppList = new ArrayList<>();
        String json = SharedPreferenceUtil.getUserAppDataJson(context.getApplicationContext());
        // parseJsonToApplist catches its own parse errors, so an empty or malformed saved string
        // gives no list, and the null check below then returns an empty result instead of failing.
        List<WebAppInfo> userAppData = new AppJsonUtils().parseJsonToApplist(json).getWebAppInfo();
        if(userAppData != null && userAppData.size() > 0){
            for(WebAppInfo info : userAppData){
                // TextUtils.equals treats two nulls as equal, so entries without a uid match a
                // null uid.
                if(TextUtils.equals(info.getUid(),uid)){
                    installAppList.add(info.getAppId());
                }
            }
        }
        return installAppList;
    }



    /**
     * 获取当前uid的数据对象
     * @param uid 个人id
     * @return 数据对象
     */
    public AppResource getAppResourceByUid(String uid){
        PreloadAppResource res = PreloadAppResource.getInstance();
        AppResource mainRes = res.getMainUrlBean();
        // The main resource is tried first. If it is absent or has another uid, mainRes is reset
        // to null, so a miss in the other list returns null rather than the wrong main entry.
        if(mainRes == null || !TextUtils.equals(mainRes.getUid(),uid)){
            ArrayList<AppResource> otherList = res.getOtherUrlResource();
            mainRes = null;
            if(otherList != null && otherList.size() > 0){
                for(AppResource app : otherList){
                    if(TextUtils.equals(app.getUid(),uid)){
                        mainRes = app;
                        // The first match wins, and later entries with the same uid are ignored.
                        break;
                    }
                }
            }
        }
        return mainRes;
    }


    /**
     * 判断唤起时的uid的数据与本地的是否相同
     * @param context
     * @return
     */
    public boolean isAcountChanged(Context context){
        PreloadAppResource resource = PreloadAppResource.getInstance();
        ArrayList<String> otherList = resource.getOtherIdList();
        // An empty or absent list never counts as a change and leaves the stored copy untouched.
        if(otherList == null || otherList.size() <= 0){
            return false;
        }
        // The list is compared as Gson JSON text, so the same ids in another order count as a
        // change: ["a","b"] against a stored ["b","a"] returns true.
        String otherJson = new Gson().toJson(otherList);
        String spJson = SharedPreferenceUtil.getOtherUid(context);
        if(!TextUtils.equals(otherJson,spJson)){
            // Storing the new text here makes the check fire once: a second call with the same
            // list returns false.
            SharedPreferenceUtil.setOtherUid(context, otherJson);
            return true;
        }
        return false;
    }

    /** 打开Web应用
     * @param activity
     * @param appUrl : 待打开的Web地址
     * @param appInfo : 应用信息
     * @param appId : 应用ID
     * @param appParams : 外部参数
     * @param userInfo : 用户信息
     * @param token :  token
     * @param publicKeyUrl
     */
    public void openWebApp(final Activity activity, String appUrl, String appInfo, String appId, String appParams,
                               String userInfo, String token, String publicKeyUrl) {
        OpenAppCallBack callBack = new OpenAppCallBack() {
            @Override
            public void resolve(HashMap<String, Object> hashMap) {
                if(hashMap.containsKey("resultCode")){
                    int resultCode = (int) hashMap.get("resultCode");
                    // Only resultCode 3 is handled, by opening WebAppDropOffActivity with the
                    // result's appTitle as its appName extra. Other codes, and maps without
                    // resultCode, do nothing, and a non-Integer resultCode makes the unboxing cast
                    // above throw.
                    if(resultCode == 3){
                        Intent intent = new Intent(activity,WebAppDropOffActivity.class);
                        intent.putExtra("appName",(String)hashMap.get("appTitle"));
                        activity.startActivity(intent);
                    }
                }
            }
        };
        AppManagerProvider.openWebApp(callBack, activity, appUrl, appInfo, appId, appParams, userInfo,
                token, publicKeyUrl);
    }
}
