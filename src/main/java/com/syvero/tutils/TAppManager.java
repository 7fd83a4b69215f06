/*
 * Holds app-wide state in static fields: the application context stored by initApp, a list of weak
 * references to activities, and lazily cached package name, PackageManager and version strings.
 * Callers push each activity when it starts and pop it when it ends, so getCurrentActivity sees
 * the last one pushed and finishApp can finish every live one. Package, version and meta-data
 * lookups go through getPackageName and getPackageManager, which read mContext, so initApp must
 * run first. Most lookups print and swallow exceptions, then return null, an empty value or
 * "unknown".
 */
package com.syvero.tutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * this application's status
 */
public class TAppManager {
    /**
     * Weak references let a listed activity be garbage collected even if it is never popped, so
     * entries may later read null; the list itself is not synchronized.
     */
    private static ArrayList<WeakReference<Activity>> mActivityStack = new ArrayList();
    /**
     * Set only by initApp; isAppAlive reads it with no null check, so calling that method earlier
     * throws.
     */
    private static Context mContext;
    /**
     * An empty string means not loaded yet; getVersionCode and getVersion fill these on their
     * first successful lookup.
     */
    private static String mVersionCode = "";
    private static String mVersionName = "";

    /**
     * Like packageName below, filled lazily on first use and reused afterwards.
     */
    private static PackageManager manager;
    private static String packageName;


    /**
     * 获取应用上下文
     */
    public static Context getContext() {
        if (mContext == null)
            throw new IllegalStateException("TAppManager initApp not called!!!");
        return mContext;
    }

    /**
     * 初始化，保存应用上下文
     */
    public static void initApp(Application application) {
        // Keeps the process-long application context rather than any activity-scoped one.
        mContext = application.getApplicationContext();
    }

    public static void pushActivityStack(Activity act) {
        mActivityStack.add(new WeakReference(act));
    }

    /**
     * Matches by identity, skips cleared references without removing them, and stops at the first
     * match; with no match removeAct stays null and remove(null) leaves the list unchanged.
     */
    public static void popActivityStack(Activity act) {
        WeakReference removeAct = null;
        for (WeakReference<Activity> wAct : mActivityStack) {
            if (wAct.get() != null) {
                if (wAct.get() == act) {
                    removeAct = wAct;
                    break;
                }
            }
        }
        mActivityStack.remove(removeAct);
    }

    public static void finishApp() {
        // Finishes each activity still referenced, then clears the whole list, including
        // references already cleared.
        for (WeakReference<Activity> wAct : mActivityStack) {
            if (wAct.get() != null) {
                wAct.get().finish();
            }
        }
        mActivityStack.clear();
    }

    public static Activity getCurrentActivity() {
        // Reads only the last entry, so this returns null when that activity was collected even if
        // earlier entries are still live.
        if (mActivityStack.size() > 0) return mActivityStack.get(mActivityStack.size() - 1).get();
        else return null;
    }

    /**
     * 检测服务是否正在运行
     *
     * @param mContext
     * @param className service类名全路径 ,eg:"com.syvero.tLocation.service.LocationService"
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                // Integer.MAX_VALUE asks for all running services; the match is on the exact fully
                // qualified class name, and any exception leaves the result false.
                List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
                if (serviceList != null && serviceList.size() > 0) {
                    int size = serviceList.size();
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(serviceList.get(i).service.getClassName(), className)) {
                            isRunning = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * 获取当前进程名称
     *
     * @return 当前进程名称 <br/>
     * 先读取/proc/pid/cmdline，读取失败时通过ActivityManager查找，<br/>
     * 都获取不到时返回"unknown"<br/>
     */
    public static String getProcessName() {
        BufferedReader mBufferedReader = null;
        try {
            // cmdline holds the process name padded with NUL characters; trim strips them because
            // NUL is below the space character.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            mBufferedReader = new BufferedReader(new FileReader(file));
            String process = mBufferedReader.readLine();
            if (!TextUtils.isEmpty(process)) process = process.trim();
            // Returned as read, so an empty file gives null or "" rather than falling back to
            // ActivityManager.
            return process;
        } catch (Exception e) {
            // Fallback when the file cannot be read: scan running app processes for this pid,
            // keeping "unknown" if none matches; the finally block closes the reader on every
            // path.
            int pid = android.os.Process.myPid();
            try {
                ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) return "unknown";
                String processName = "unknown";
                for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
                return processName;
            } catch (Exception tException) {
                tException.printStackTrace();
            }
        } finally {
            try {
                if (mBufferedReader != null) mBufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the fallback lookup itself threw.
        return "unknown";
    }

    /**
     * 判断app存活状态
     */
    public static boolean isAppAlive() {
        // True only when a process named exactly like the package is at foreground importance; a
        // background state or a process with a suffixed name gives false.
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            String packageName = mContext.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (TextUtils.equals(packageName, appProcess.processName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 获取包名
     *
     * @return the package name
     */
    public static String getPackageName() {
        try {
            // An empty result is not treated as cached, so the lookup is retried on the next call.
            if (TextUtils.isEmpty(packageName)) {
                packageName = getPackageName(mContext);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageName;
    }

    /**
     * 获取包名
     *
     * @return the package name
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

    /**
     * 获取PackageManager
     *
     * @return the package manager
     */
    public static PackageManager getPackageManager() {
        PackageManager pm = null;
        try {
            // Any exception here, such as a null mContext, leaves pm null for the caller.
            if (manager == null) {
                manager = mContext.getPackageManager();
            }
            pm = manager;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return pm;
    }

    /**
     * 获取PackageInfo
     *
     * @return the package info
     */
    public static synchronized PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            // synchronized guards only this method; getPackageManager writes the same field
            // without a lock.
            if (null == manager) {
                manager = getPackageManager();
            }
            // GET_META_DATA is requested, and a null manager or unknown package yields a null
            // PackageInfo.
            if (manager != null)
                pi = manager.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        } catch (NullPointerException e) {

            e.printStackTrace();
        }

        return pi;
    }

    /**
     * 获取ApplicationInfo
     *
     * @return the application info
     */
    public static ApplicationInfo getApplicationInfo() {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null)
                applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return applicationInfo;
    }

    /**
     * 获取Bundle中声明的boolean值
     */
    public static boolean getBooleanMetaData(String metaDataName) {
        // getMetaData never returns null, so a missing key gives false here, null from
        // getStringMetaData, and the default from getIntMetaData; for example, getIntMetaData("x")
        // with no such key returns 0.
        return getMetaData().getBoolean(metaDataName);
    }

    /**
     * 获取Bundle中声明的String
     */
    public static String getStringMetaData(String metaDataName) {
        return getMetaData().getString(metaDataName);
    }

    /**
     * 获取Bundle中声明的int
     */
    public static int getIntMetaData(String metaDataName) {
        return getIntMetaData(metaDataName, 0);
    }

    /**
     * 获取Bundle中声明的int
     */
    public static int getIntMetaData(String metaDataName, int defaultValue) {
        return getMetaData().getInt(metaDataName, defaultValue);
    }

    /**
     * 获取meta data
     *
     * @return the meta data
     */
    private static Bundle getMetaData() {
        try {
            ApplicationInfo applicationInfo = getApplicationInfo();
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh empty Bundle stands in when no meta-data is declared or the lookup failed.
        return new Bundle();
    }

    /**
     * 获取VersionName
     *
     * @return the version
     */
    public static String getVersion() {
        // If versionName is null or empty, the cache stays empty and the lookup repeats on every
        // call.
        if (TextUtils.isEmpty(mVersionName)) {
            PackageInfo pi = getPackageInfo();
            if (pi != null) {
                mVersionName = pi.versionName;
            }
        }
        return mVersionName;
    }

    /**
     * 获取VersionCode
     *
     * @return the version code
     */
    public static String getVersionCode() {
        if (TextUtils.isEmpty(mVersionCode)) {
            PackageInfo pi = getPackageInfo();
            if (pi != null) {
                // The int code is cached as text, so a versionCode of 42 becomes "42".
                mVersionCode = "" + pi.versionCode;
            }
        }
        return mVersionCode;
    }

}
