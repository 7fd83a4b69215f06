/*
 * A string map that fills itself at construction with four client descriptors: platform, device
 * id, app version and OS release. Construction reads AndroidUtils.APP, which setApplication can
 * set and which must hold an Application first. The device id is found by trying dual-SIM
 * TelephonyManager methods through reflection, then the plain getDeviceId, and finally
 * Build.SERIAL or a random UUID.
 */
package com.syvero.taccount.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;

@SuppressWarnings("unused")
public class Agent extends HashMap<String, String> {

    public Agent() {
        super();

        // Stays "" if the package lookup fails, so the map always has an appVersion entry.
        String appVersion = "";
        try {
            PackageManager manager = AndroidUtils.APP.getPackageManager();
            PackageInfo info = manager.getPackageInfo(AndroidUtils.APP.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            com.syvero.tdns.utils.ALog.e(e);
        }

        put("platform", "android");                                 // 平台 (Android)
        put("deviceId", getDeviceId(AndroidUtils.APP));             // 设备编码
        put("appVersion", appVersion);                              // App版本
        put("platformVersion", Build.VERSION.RELEASE);              // 系统版本
    }

    /**
     * Returns the first non-empty id in this order: slot 0 then slot 1 of the chosen method, then
     * TelephonyManager.getDeviceId, then the fallback below. Any exception on the way skips
     * straight to the fallback.
     */
    private static String getDeviceId(Context ctx) {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = getOperatorBySlot(tm, "getDeviceIdGemini", 0);
            String deviceId2 = getOperatorBySlot(tm, "getDeviceIdGemini", 1);
            // The per-slot getDeviceId is tried only when both "Gemini" slots gave nothing.
            if (com.syvero.tdns.utils.Condition.isEmpty(deviceId)
                    && com.syvero.tdns.utils.Condition.isEmpty(deviceId2)) {
                deviceId = getOperatorBySlot(tm, "getDeviceId", 0);
                deviceId2 = getOperatorBySlot(tm, "getDeviceId", 1);
            }

            if (!com.syvero.tdns.utils.Condition.isEmpty(deviceId)) {
                return deviceId;
            }
            if (!com.syvero.tdns.utils.Condition.isEmpty(deviceId2)) {
                return deviceId2;
            }
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }

            // An id that is empty or equal to the constant compared here is rejected and falls
            // through to the fallback.
            if (!com.syvero.tdns.utils.Condition.isEmpty(deviceId)
                    && !com.syvero.tdns.utils.Condition.equals(deviceId, "000000000000000")) {
                return deviceId;
            }
        } catch (Exception e) {
            //ignore
        }

        // When Build.SERIAL is null, a new random UUID is made on each call, so the id then
        // differs between Agent instances.
        deviceId = Build.SERIAL != null ? Build.SERIAL : UUID.randomUUID().toString();
        return deviceId;
    }

    /**
     * Looks up a public method with this name that takes one int on the manager's runtime class
     * and calls it with the slot index. A missing method or any other failure returns null. A
     * non-null result is turned into a string with toString.
     */
    private static String getOperatorBySlot(TelephonyManager telephony, String predictedMethodName, int slotID) {
        String returnData = null;
        if (telephony != null) {
            try {
                Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
                if (null != telephonyClass) {
                    Class<?>[] parameter = new Class[1];
                    parameter[0] = int.class;

                    Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
                    if (null != getSimID) {
                        Object[] obParameter = new Object[1];
                        obParameter[0] = slotID;
                        Object ob_phone = getSimID.invoke(telephony, obParameter);
                        if (null != ob_phone) {
                            returnData = ob_phone.toString();
                        }
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }
        return returnData;
    }

    /**
     * Sets the application that the constructor reads. Call it before creating an Agent.
     */
    public static void setApplication(Application app) {
        AndroidUtils.APP = app;
    }
}
