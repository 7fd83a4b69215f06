/*
 * Reads the Umeng key and the WeChat, QQ and Weibo credentials from the app's manifest meta-data,
 * then sets up the sharing SDK. Umeng is initialized only when its key is present, and nothing
 * else runs without it. Each platform is registered only when both its id and its key are
 * non-empty; otherwise a debug line is logged and that platform is skipped.
 */
package com.syvero.tshare.third;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tutils.TAppManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class TShareApplicationInit {
    /**
     * 初始化分享モジュール
     */
    public void initShareModel(Application context){
        if (context == null){
            Log.d("TShareApplicationInit", "initShareModel: context is null");
            return;
        }
        // These start empty, so if the package lookup fails, the Umeng key check below returns
        // early.
        String umeng_app_key = "";
        String wx_app_id = "";
        String wx_app_key = "";
        String qq_app_id = "";
        String qq_app_key = "";
        String wb_app_id = "";
        String wb_app_key = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            umeng_app_key = appInfo.metaData.getString("umeng_app_key");
            wx_app_id = appInfo.metaData.getString("wx_app_id");
            wx_app_key = appInfo.metaData.getString("wx_app_key");
            // Ids written as plain digits in the manifest are stored as integers, so they are read
            // with getInt. A missing key returns 0, which becomes "0" and passes the emptiness
            // check below.
            qq_app_id = appInfo.metaData.getInt("qq_app_id")+"";
            qq_app_key = appInfo.metaData.getString("qq_app_key");
            wb_app_id = appInfo.metaData.getInt("wb_app_id")+"";
            wb_app_key = appInfo.metaData.getString("wb_app_key");
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("TShareApplicationInit", "initShareModel: "+e.getMessage());
        }
        if (TextUtils.isEmpty(umeng_app_key)){
            Log.d("TShareApplicationInit", "initShareModel: umeng_app_key is null");
            return;
        }
        // Initialization uses the context from TAppManager, not the Application passed in. It uses
        // channel "Umeng", phone device type and an empty push secret.
        UMConfigure.init(TAppManager.getContext(), umeng_app_key,"Umeng", UMConfigure.DEVICE_TYPE_PHONE,"");
        if (TextUtils.isEmpty(wx_app_id)||TextUtils.isEmpty(wx_app_key)){
            Log.d("TShareApplicationInit", "initShareModel: wx appKey or appId is null");
        }else{
            PlatformConfig.setWeixin(wx_app_id,wx_app_key);
        }
        if (TextUtils.isEmpty(qq_app_id)||TextUtils.isEmpty(qq_app_key)){
            Log.d("TShareApplicationInit", "initShareModel: qq appKey or appId is null");
        }else{
            PlatformConfig.setQQZone(qq_app_id,qq_app_key);
        }
        if (TextUtils.isEmpty(wb_app_id)||TextUtils.isEmpty(wb_app_key)){
            Log.d("TShareApplicationInit", "initShareModel: wb appKey or appId is null");
        }else{
            // Weibo is the only platform that also gets a callback redirect address.
            PlatformConfig.setSinaWeibo(wb_app_id,wb_app_key, "http://sns.whalecloud.com/sina2/callback");
        }
    }
}
