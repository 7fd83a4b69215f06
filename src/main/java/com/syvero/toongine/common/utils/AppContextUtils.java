/*
 * Static helpers for the whole process. initApp caches the application context, package name and
 * PackageManager and initialises ScreenUtil, and other helpers read those cached values. initApp
 * must therefore run first: getAppContext throws IllegalStateException otherwise, and the
 * package-info and meta-data helpers return null or their defaults. A list of weak references to
 * activities acts as a stack, fed by pushActivity and popActivity, read at the top by
 * getCurrentActivity and emptied by finishAllActivity. The remaining methods query ActivityManager
 * for running services, processes and tasks, and fall back to a default result on exceptions.
 */
package com.syvero.toongine.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AppContextUtils {
    /**
     * Holds the application context, not an Activity, so keeping it in a static field does not
     * keep a screen alive; null until initApp.
     */
    private static Context mContext;
    //APP PackageManager
    private static PackageManager manager;
    /**
     * Cached by initApp; getPackageName(Context) returns this value and ignores its argument.
     */
    private static String packageName;
    //存放act
    private static ArrayList<WeakReference<Activity>> mActivityStack = new ArrayList<>();

    /**
     * 获取全局 context
     *
     * @return Context
     */
    public static Context getAppContext() {
        if (mContext == null) {
            throw new IllegalStateException("AppContextUtils 's initApp not called!!!");
        }
        return mContext;
    }


    public static void initApp(Context app) {
        // getApplicationContext lets any Context, even an Activity, be passed without the static
        // field keeping that Activity alive.
        mContext = app.getApplicationContext();
        ScreenUtil.init(mContext);
        packageName = app.getPackageName();
        manager = app.getPackageManager();
    }


    public static void pushActivity(Activity act) {
        // Weak references let a destroyed activity be garbage-collected even if popActivity is
        // never called; such entries then return null from get().
        mActivityStack.add(new WeakReference<>(act));
    }


    public static void popActivity(Activity act) {
        WeakReference<Activity> removeAct = null;
        // Matches by identity, stopping at the first entry that refers to this exact instance.
        for (WeakReference<Activity> wAct : mActivityStack) {
            if (wAct.get() != null && wAct.get() == act) {
                removeAct = wAct;
                break;
            }
        }
        // With no match, removeAct is null, and remove(null) removes nothing because the list
        // holds no null elements.
        mActivityStack.remove(removeAct);
    }

    public static void finishAllActivity() {
        for (WeakReference<Activity> wAct : mActivityStack) {
            if (wAct.get() != null) {
                wAct.get().finish();
            }
        }
        // Cleared after finishing, so a later getCurrentActivity returns null until another push.
        mActivityStack.clear();
    }

    public static Activity getCurrentActivity() {
        // Returns the most recently pushed activity; this can be null on a non-empty list if that
        // activity was garbage-collected.
        return mActivityStack.size() > 0 ? mActivityStack.get(mActivityStack.size() - 1).get() : null;
    }

    /**
     * 获取该service绑定的包名（是宿主还是插件）
     */
    public static String getBindPackageName(Context mContext, String className) {
        // Returns the package of the first running service whose class name equals className; if
        // none matches, the list is empty, or an exception is thrown, it falls back to the given
        // context's package name.
        try {
            ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (myManager != null) {
                // Integer.MAX_VALUE asks for all running services rather than a capped number.
                List<ActivityManager.RunningServiceInfo> runningService =
                        myManager.getRunningServices(Integer.MAX_VALUE);
                if (runningService != null && runningService.size() > 0) {
                    int size = runningService.size();
                    for (int i = 0; i < size; i++) {
                        if (runningService.get(i).service.getClassName().equals(className)) {
                            return runningService.get(i).service.getPackageName();
                        }
                    }
                } else {
                    return mContext.getPackageName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContext.getPackageName();
    }

    /**
     * True as soon as any running service has exactly this class name, in any package; false if
     * none matches or an exception is thrown.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        try {
            ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (myManager != null) {
                List<ActivityManager.RunningServiceInfo> runningService =
                        myManager.getRunningServices(Integer.MAX_VALUE);
                if (runningService != null && runningService.size() > 0) {
                    int size = runningService.size();
                    for (int i = 0; i < size; i++) {
                        if (runningService.get(i).service.getClassName().equals(className)) {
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
     * Like isServiceRunning but also requires the service's package to equal packageName;
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isServiceRunningInContext(Context mContext, String className, String packageName) {
        boolean isRunning = false;
        try {
            ActivityManager myManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (myManager != null) {
                List<ActivityManager.RunningServiceInfo> runningService =
                        myManager.getRunningServices(Integer.MAX_VALUE);
                if (runningService != null && runningService.size() > 0) {
                    int size = runningService.size();
                    for (int i = 0; i < size; i++) {
                        if (runningService.get(i).service.getClassName().equals(className) &&
                                TextUtils.equals(runningService.get(i).service.getPackageName(), packageName)) {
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
     * Compares this process's pid with each running app process and returns the matching name, or
     * "" when none matches or the lookup throws.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (mActivityManager != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Calls getAppContext, so it throws before initApp. It is true only when a process named
     * exactly like the package is at IMPORTANCE_FOREGROUND, so a process named "pkg:remote" does
     * not count.
     */
    public static boolean isAppAlive() {
        ActivityManager activityManager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.processName.equals(getAppContext().getPackageName())) {

                    if (processInfo.importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {//前台
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares the top activity's package in the most recent task (getRunningTasks(1)) with this
     * app's package. It returns false when there are no tasks or on any exception, including the
     * IllegalStateException thrown before initApp.
     */
    public static boolean isAppOnForeground() {
        try {
            ActivityManager mActivityManager = (ActivityManager) AppContextUtils.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
            String mPackageName = AppContextUtils.getAppContext().getPackageName();
            if (mActivityManager != null) {
                List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
                if (tasksInfo != null && tasksInfo.size() > 0) {
                    // 应用程序位于堆栈的顶层
                    if (mPackageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String getPackageName(Context context) {
        return packageName;
    }

    /**
     * Ignores context and returns the PackageManager cached by initApp, null before it.
     */
    public static PackageManager getPackageManager(Context context) {
        return manager;
    }


    /**
     * Returns null before initApp, because the manager is then null, or when the lookup fails;
     * GET_META_DATA fills the metaData bundle that the get*MetaData helpers read.
     */
    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo applicationInfo = null;
        try {
            PackageManager manager = getPackageManager(context);
            if (manager != null) {
                applicationInfo = manager.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            }

        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return applicationInfo;
    }

    /**
     * static synchronized, so concurrent callers are serialised on the AppContextUtils class lock.
     */
    public synchronized static PackageInfo getPackageInfo(Context context) {
        PackageInfo packInfo = null;
        try {
            PackageManager manager = getPackageManager(context);
            if (manager != null) {
                packInfo = manager.getPackageInfo(getPackageName(context), PackageManager.GET_META_DATA);
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }
        return packInfo;
    }


    /**
     * Java assertions are off unless enabled, so a null info or metaData surfaces as a
     * NullPointerException, which the catch turns into the false default.
     */
    public static boolean getBooleanMetaData(String key) {
        boolean value = false;
        try {
            ApplicationInfo info = getApplicationInfo(mContext);
            assert info != null;
            value = info.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The "" default only survives an exception; if metaData exists but lacks the key,
     * Bundle.getString returns null.
     */
    public static String getStringMetaData(String key) {
        String value = "";
        try {
            ApplicationInfo info = getApplicationInfo(mContext);
            assert info != null;
            value = info.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static int getIntMetaData(String key) {
        // Delegates with 0 as the default value.
        return getIntMetaData(key, 0);
    }

    public static int getIntMetaData(String key, int defValue) {
        int value = defValue;
        try {
            ApplicationInfo info = getApplicationInfo(mContext);
            assert info != null;
            // defValue covers a missing key here, and, through the catch, a missing
            // ApplicationInfo or metaData bundle.
            value = info.metaData.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
