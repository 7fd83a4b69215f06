/*
 * Reads the package name, PackageManager, package and application info, and manifest meta-data
 * from a Context, printing lookup failures instead of throwing. getMetaData fetches
 * ApplicationInfo with GET_META_DATA and returns an empty Bundle when it or its metaData is
 * missing. The typed getters therefore fall back to Bundle defaults (false, null, 0 or the given
 * default) rather than failing.
 */
package com.syvero.tdns.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 元数据工具类
 */
public class MetaUtils {

    /**
     * An empty name from a failed call makes the later package lookups fail with
     * NameNotFoundException and return null.
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            packageName = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    public static PackageManager getPackageManager(Context context) {
        PackageManager packageManager = null;
        try {
            packageManager = context.getPackageManager();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageManager;
    }

    /**
     * 获取pakcageInfo信息.
     *
     * @param context Application Context
     * @return PackageInfo
     */
    public static synchronized PackageInfo getPackageInfo(Context context) {
        // Stays null when the package manager is unavailable or the lookup fails.
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = getPackageManager(context);
            if (pm != null) {
                packageInfo = pm.getPackageInfo(getPackageName(context), PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * 获取application信息.
     *
     * @param context Application Context
     * @return ApplicationInfo
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager pm = getPackageManager(context);
            if (pm != null) {
                applicationInfo = pm.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }

        return applicationInfo;
    }

    public static boolean getBooleanMetaData(Context context, String key) {
        // With the empty fallback Bundle, or a missing key, this reads as false.
        return getMetaData(context).getBoolean(key);
    }

    public static String getStringMetaData(Context context, String key) {
        return getMetaData(context).getString(key);
    }

    public static int getIntMetaData(Context context, String key) {
        return getIntMetaData(context, key, 0);
    }

    public static int getIntMetaData(Context context, String key, int defValue) {
        // Bundle.getInt also returns defValue when the key holds a value that is not an int.
        return getMetaData(context).getInt(key, defValue);
    }

    private static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo ai = getApplicationInfo(context);
            if (ai != null && ai.metaData != null) {
                return ai.metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new Bundle();
    }
}
