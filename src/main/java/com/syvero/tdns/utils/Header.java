/*
 * Builds a map of HTTP request headers when constructed: a JSON Accept header and a user-agent
 * header made of a device id, the app's version name, the OS release and an app-type number from
 * manifest meta-data. setApplication must run before any Header is created, or the constructor
 * throws. The device id comes from reflective per-slot TelephonyManager lookups, then the plain
 * device id, then the build serial, and last a random UUID.
 */
package com.syvero.tdns.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class Header extends HashMap<String, String> {
    /**
     * Static, so it is shared by every Header and set only through setApplication.
     */
    private static Application APP;

    public Header() {
        if(APP == null){
            throw new RuntimeException("HttpDns not init.");
        }

        String versionName = "";
        int appType = 0;
        try {
            PackageManager pm = APP.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(APP.getPackageName(), 0);
            versionName = pi.versionName;
            ApplicationInfo ai = APP.getPackageManager()
                    .getApplicationInfo(APP.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data; appType then stays 0.
            if (ai.metaData != null) {
                appType = ai.metaData.getInt("toon_app_type");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, versionName stays empty and appType stays 0, and the
            // headers are still built.
            ALog.e(e);
        }
        String userAgent = "platform:android,deviceId:%s,appVersion:%s,platformVersion:%s,toonType:%s";
        userAgent = String.format(
                Locale.getDefault(),
                userAgent,
                getDeviceId(APP),
                versionName,
                android.os.Build.VERSION.RELEASE,
                appType
        );

        put("Accept", "application/json");
        put("X-Toon-User-Agent", userAgent);
    }

    private static String getDeviceId(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            String imei1 = getOperatorBySlot(tm,"getDeviceIdGemini", 0);
            String imei2 = getOperatorBySlot(tm,"getDeviceIdGemini", 1);
            // The plain getDeviceId(int) overloads are tried only when both slot lookups by the
            // first method name come back null or empty.
            if (Condition.isEmpty(imei1) && Condition.isEmpty(imei2)) {
                imei1 = getOperatorBySlot(tm,"getDeviceId", 0);
                imei2 = getOperatorBySlot(tm,"getDeviceId", 1);
            }
            // Slot 0 wins over slot 1 when both are present.
            if (!Condition.isEmpty(imei1)) {
                return imei1;
            } else if (!Condition.isEmpty(imei2)) {
                return imei2;
            }
            String imei = imei1;
            if (tm != null) {
                // Reached only when both slots are empty; an empty or all-zero result is rejected
                // and falls through to the serial.
                imei = tm.getDeviceId();
            }
            if (!Condition.isEmpty(imei) && !Condition.equals(imei, "000000000000000")) {
                return imei;
            }
        } catch (Exception e) {
            // No usable device id; fall back to serial or a random id.
        }
        // Any exception in the telephony lookups above also ends up here. When the serial is null,
        // each call makes a new UUID, so the id differs between Header instances.
        String serial = Build.SERIAL;
        if (serial != null) {
            return serial;
        }
        return UUID.randomUUID().toString();
    }

    /**
     * 通过反射来获取双卡不同IMEI,不支持返回 null
     */
    private static String getOperatorBySlot(TelephonyManager telephony, String predictedMethodName, int slotID) {
        String inumeric = null;
        if (telephony == null)
            return inumeric;
        Class<?> telephonyClass;
        try {
            telephonyClass = Class.forName(telephony.getClass().getName());
            if (telephonyClass != null) {
                Class<?>[] parameter = new Class[1];
                parameter[0] = int.class;
                // getMethod throws when no public method of that name takes a single int, and the
                // catch below turns that into a null result.
                Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
                if (getSimID != null) {
                    Object[] obParameter = new Object[1];
                    obParameter[0] = slotID;
                    Object ob_phone = getSimID.invoke(telephony, obParameter);
                    if (ob_phone != null) {
                        inumeric = ob_phone.toString();
                    }
                }
            }
        } catch (Exception e) {
            // Method not supported on this device.
        }
        return inumeric;
    }

    public static void setApplication(Application app) {
        APP = app;
    }
}
