/*
 * Keeps static, process-wide state: the application context set by initApp and a stack of
 * activities that callers push and pop as screens start and end. initApp must run before
 * getAppContext or any meta-data reader, because metaData uses sAppContext. Every meta-data reader
 * asks the PackageManager again and gets an empty Bundle when no meta-data exists, so missing keys
 * give defaults.
 */
package com.syvero.content.business.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;
import java.util.Stack;

/**
 * The content layer's hold on the application: its context, the stack of its screens and the
 * manifest's meta-data.
 */
public final class AppContextUtils {

    /**
     * Holds the application context rather than the context that was passed in, so this static
     * never keeps an activity alive.
     */
    private static Context sAppContext;
    /**
     * The most recently pushed activity is on top, and getCurrentActivity returns it.
     */
    private static final Stack<Activity> sActivities = new Stack<>();

    public static void initApp(Context app) {
        sAppContext = app.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void pushActivity(Activity act) {
        sActivities.push(act);
    }

    /**
     * remove looks through the whole stack, not just the top, so screens can finish in any order;
     * an activity that is not in the stack is ignored.
     */
    public static void popActivity(Activity act) {
        sActivities.remove(act);
    }

    /**
     * Returns null when no activity has been pushed, so callers must check before using the
     * result.
     */
    public static Activity getCurrentActivity() {
        return sActivities.isEmpty() ? null : sActivities.peek();
    }

    /** Whether the screen of this class is the top task's top screen. */
    public static boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task, the top one; since API 21 the system may return only the caller's own
        // tasks here.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // Compares fully qualified class names, so className must be the full name, for example
        // with the package, and must not be null.
        return top != null && className.equals(top.getClassName());
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        return context.getApplicationInfo();
    }

    private static Bundle metaData() {
        try {
            ApplicationInfo info = sAppContext.getPackageManager()
                    .getApplicationInfo(sAppContext.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data gives a null Bundle; an empty one takes its place so
            // the getters return their defaults.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getStringMetaData(String key) {
        Object value = metaData().get(key);
        // Any stored type is turned into text; an integer value 5, for example, becomes "5".
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBooleanMetaData(String key) {
        // A key that is missing or not a boolean gives false.
        return metaData().getBoolean(key);
    }

    public static int getIntMetaData(String key) {
        // A key that is missing or not an int gives 0.
        return metaData().getInt(key);
    }

    public static int getIntMetaData(String key, int defValue) {
        // Same as the single-argument version, but defValue replaces 0 for a missing key.
        return metaData().getInt(key, defValue);
    }
}
