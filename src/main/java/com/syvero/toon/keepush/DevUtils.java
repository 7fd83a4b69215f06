/*
 * Static checks that tell which vendor push service the device should use;
 * PushClientMgr.initManager calls them in a fixed order to choose a manager.
 */
package com.syvero.toon.keepush;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.api.HuaweiApiAvailability;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;

/**
 * 判断当前app所在设备类型
 *
 */
public final class DevUtils {

    public static boolean isXiaomi(Context context) {

        // Both conditions must hold: the Mi push SDK must agree, and either the manufacturer or
        // the brand must equal xiaomi, ignoring case.
        return MiPushClient.shouldUseMIUIPush(context) &&
                (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                        || Build.BRAND.equalsIgnoreCase("xiaomi"));
    }

    public static boolean isMeizu(Context context) {

        return MzSystemUtils.isBrandMeizu(context);
    }

    public static boolean isHuawei(Context context) {

        // Asks the HMS SDK whether Huawei Mobile Services are usable on this device.
        int ret = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context);
        if (ret != 0 && Build.MODEL.toLowerCase().contains("huawei")) {
        }
        // 0 表示支持hms
        return ret == 0;
    }


    /**
     * Reads a system property through reflection on android.os.SystemProperties.get with an empty
     * default; a null or empty result, or any reflection failure, yields null, so callers only
     * need to test for null.
     */
    private static String getSystemProperty(String propName) {
        String line;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            line = (String) get.invoke(clz, propName, "");
            if (line == null || line.length() == 0) {
                line = null;
            }
        } catch (Exception ex) {
            line = null;
        }
        return line;
    }
}
