/*
 * Holds one process-wide push manager chosen by device vendor, plus shared static state: the
 * application context, the device type code and the latest token. initManager must run first; it
 * picks the Xiaomi, Meizu or Huawei subclass, or keeps a no-op default, and getManager then
 * returns that instance. The instance also stores the IJumper that TransitActivity uses for
 * notification clicks.
 */
package com.syvero.toon.keepush;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syvero.tpush.TPushClient;

/**
 * 各token管理器的基类，默认不管理
 *
 */

public abstract class PushClientMgr {

    /**
     * No-op default used when no vendor matches, so callers can invoke register and unRegister
     * without checking the device.
     */
    private static PushClientMgr sManager = new PushClientMgr() {

        @Override
        public void register() {

        }

        @Override
        public void unRegister() {

        }
    };

    private IJumper mJumper;

    /**
     * Returns false only for a null context; after the first call that succeeds, later calls
     * return true without detecting the vendor again.
     */
    public static boolean initManager(Context context) {
        if (context == null) {
            return false;
        }
        if (!isInited) {
            // This is set before any subclass is built because the Xiaomi and Meizu managers read
            // meta-data through appContext.
            appContext = context.getApplicationContext();
            // The first matching vendor wins, in the order Xiaomi, Meizu, Huawei; with no match,
            // the no-op default and deviceType 0 remain.
            if (DevUtils.isXiaomi(context)) {
                sManager = new MIPushManager();
            } else if (DevUtils.isMeizu(context)) {
                sManager = new MeizuPushManager();
            } else if (DevUtils.isHuawei(context)) {
                sManager = new HwPushManager();
            }
            isInited = true;
        }
        return true;
    }

    public static PushClientMgr getManager() {

        if (!isInited) {
            throw new IllegalStateException("PushClientMgr not init call initManager before");
        }
        return sManager;
    }

    /**
     * 设置tpush服务端地址
     *
     * @param pushHost 推送服务地址
     * @param httpHost http服务地址
     */
    public void setTPushHost(String pushHost, String httpHost) {
        // Sets the hosts before registering so that the registration uses them; appContext is null
        // unless initManager has run.
        TPushClient.setHost(pushHost, httpHost);
        TPushClient.register(appContext);
    }

    /**
     * 设置从推送消息跳转的方法
     *
     * @param jumper 跳转处理实例
     */
    public void setNotifyJumper(IJumper jumper) {
        // The jumper lives on the manager instance, so it must be set on the object that
        // getManager returns.
        this.mJumper = jumper;
    }


    IJumper getJumper() {
        return mJumper;
    }

    /**
     * The subclasses write these codes: 2 for Huawei, 3 for Xiaomi and 4 for Meizu; 0 means no
     * vendor manager was chosen.
     */
    protected static int deviceType = 0;

    protected static Context appContext = null;

    private static boolean isInited = false;

    public static int getDeviceType() {
        return deviceType;
    }

    public abstract void register();

    public void startReceiveNotification() {
    }

    public void stopReceiveNotification() {
    }

    public abstract void unRegister();

    private static String sToken;

    public static void setToken(Context context, String token) {
        sToken = token;
        // Also persists the token under push_pref, tagged with service type 5; commit writes
        // synchronously.
        SharedPreferences pushPref = context.getSharedPreferences("push_pref", Context.MODE_PRIVATE);
        pushPref.edit().putString("token", token).putInt("push_service_type", 5).commit();
    }

    public static String getToken() {
        return sToken;
    }

    /* 获取meta-data中的字符串 */
    public static String getStringMetaData(String key) {
        // Returns "" when the lookup fails, including when the app has no meta-data bundle, and
        // null when the bundle lacks the key.
        String api_key = "";
        try {
            ApplicationInfo appInfo = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(),
                            PackageManager.GET_META_DATA);
            api_key = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api_key;
    }
}
