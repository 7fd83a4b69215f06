/*
 * Device, manifest and preference helpers for the push component. getDeviceId supplies the device
 * id that SdkManager passes to the native init, and getAppID_Key reads the app credentials from
 * manifest metadata. The push switch is stored in the same preferences file that SdkManager reads.
 */
package com.syvero.tpush.util;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

public final class PushUtil {

    /**
     * Tries its sources in a fixed order and returns the first one found, with a prefix naming the
     * source: s_ (serial), a_ (Android id), imei_, sn_ (SIM serial), tmac_ (Bluetooth) or wmac_
     * (Wi-Fi). It returns null when every source is empty.
     */
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();

        /*
         * 获取手机Build 里的 SERIAL NUMBER（设备序列号）
         */
        String serial = Build.SERIAL;
        // Build.UNKNOWN is the placeholder serial, so it counts as no serial.
        if (!TextUtils.isEmpty(serial) && !Build.UNKNOWN.equals(serial))
            return deviceId.append("s_").append(serial).toString();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId))
            return deviceId.append("a_").append(androidId).toString();
        try {
            // The telephony identifiers are read only when READ_PHONE_STATE is granted, and any
            // exception there moves on to the MAC sources.
            int ret = context.checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid());
            if (ret == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = tm.getDeviceId();
                if (!TextUtils.isEmpty(imei))
                    return deviceId.append("imei_").append(imei).toString();
                String sn = tm.getSimSerialNumber();
                if (!TextUtils.isEmpty(sn))
                    return deviceId.append("sn_").append(sn).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //BlueTooth
        String toothMac = BluetoothAdapter.getDefaultAdapter().getAddress();
        if (!TextUtils.isEmpty(toothMac))
            return deviceId.append("tmac_").append(toothMac).toString();
        //WIFI
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String wifiMac = info.getMacAddress();
        if (!TextUtils.isEmpty(wifiMac))
            return deviceId.append("wmac_").append(wifiMac).toString();
        return null;
    }
    /**
     * Returns the pair {appId, appKey}, or null when there is no metadata or no key.
     */
    public static String[] getAppID_Key(Context context){
        String appId = null;
        String appKey = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // getInt gives 0 when tn_appId is missing, so appId becomes "0" instead of staying
                // null.
                appId = String.valueOf(appInfo.metaData.getInt("tn_appId"));
                appKey = appInfo.metaData.getString("tn_appKey");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(appId == null || appKey == null){
            return null;
        }
        return new String[] {appId, appKey};
    }

    /**
     * True only when a process whose name equals the package is foreground or visible. The first
     * matching process decides the answer, and no match gives false.
     */
    public static boolean isForeGround(Context context, String packageName){
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runnings = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo running: runnings){
            if(running.processName.equals(packageName)){
                if(running.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        || running.importance ==ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE){
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The switch defaults to on when it has never been stored.
     */
    public static boolean getPushSwitch(Context context){
        SharedPreferences preferences = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
        return preferences.getBoolean(PushConstant.EXTRA_PUSH_SWITCH, true);
    }
    public static void putPushSwitch(Context context, boolean enable){
        SharedPreferences preferences = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(PushConstant.EXTRA_PUSH_SWITCH, enable).apply();
    }
}
