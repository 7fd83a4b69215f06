/*
 * Gathers device details for request metadata. getDeviceId first tries hidden per-slot telephony
 * methods through reflection, then the public getDeviceId, then the build serial. As a last resort
 * it makes a random UUID. getVersion reads the app's versionName.
 */
package com.syvero.tcontactnetwork.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

public class SysUtil {

    public static String getDeviceId(Context ctx) {
        String deviceId;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);

            // Slot 0 wins over slot 1. The plain per-slot getDeviceId(int) is tried only when both
            // Gemini lookups came back empty.
            String imeiGeminiSlot0 = getOperatorBySlot(telephonyManager, "getDeviceIdGemini", 0);
            String imeiGeminiSlot1 = getOperatorBySlot(telephonyManager, "getDeviceIdGemini", 1);

            if (TextUtils.isEmpty(imeiGeminiSlot0) && TextUtils.isEmpty(imeiGeminiSlot1)) {
                imeiGeminiSlot0 = getOperatorBySlot(telephonyManager, "getDeviceId", 0);
                imeiGeminiSlot1 = getOperatorBySlot(telephonyManager, "getDeviceId", 1);
            }
            deviceId = imeiGeminiSlot0;

            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }

            if (!TextUtils.isEmpty(imeiGeminiSlot1)) {
                return imeiGeminiSlot1;
            }
            deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;

            // An empty or all-zero id is treated as no id and falls through to the fallback.
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.equals(deviceId, "000000000000000")) {
                return deviceId;
            }
        } catch (Exception error) {
            // Any exception, including one raised by the platform when phone access is refused,
            // also ends in the fallback below.
            error.printStackTrace();
        }

        // A random UUID differs on every call, so a caller that needs a stable id must store the
        // first result itself.
        deviceId = Build.SERIAL != null ? Build.SERIAL : UUID.randomUUID().toString();
        return deviceId;
    }

    public static String getVersion(Context ctx) {
        String version = "";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // Returns "" when the package is not found; versionName itself can be null.
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException error) {
            error.printStackTrace();
        }
        return version;
    }

    /**
     * Calls the public method predictedMethodName(int) on the manager's runtime class with slotID.
     * It returns the result's toString(), or null when the manager is null, the method does not
     * exist, it throws, or it returns null.
     */
    private static String getOperatorBySlot(TelephonyManager telephony, String predictedMethodName, int slotID) {
        if (telephony == null) {
            return null;
        }

        String result = null;
        try {
            Class<?> telephonyClass;
            // Loads by runtime class name, so methods on a platform subclass are found as well as
            // inherited public ones.
            telephonyClass = Class.forName(telephony.getClass().getName());

            if (telephonyClass != null) {
                Class<?>[] parameter = {int.class};
                Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);

                if (getSimID != null) {
                    Object[] obParameter = {slotID};
                    Object ob_phone = getSimID.invoke(telephony, obParameter);

                    if (ob_phone != null) {
                        result = ob_phone.toString();
                    }
                }
            }
        } catch (Exception error) {
            error.printStackTrace();
        }

        return result;
    }

}
