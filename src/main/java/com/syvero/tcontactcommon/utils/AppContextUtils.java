/*
 * Static holders for the application context and the activity last pushed; getAppContext returns
 * null until initApp has run.
 */
package com.syvero.tcontactcommon.utils;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The application context of the contact modules, set by their init, and the activity last
 * resumed.
 */
public final class AppContextUtils {

    private static Context sAppContext;
    private static WeakReference<Activity> sCurrentActivity;

    private AppContextUtils() {
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void initApp(Context app) {
        // The application context is stored rather than the one passed, so an activity given here
        // is not kept alive.
        sAppContext = app.getApplicationContext();
    }

    public static void pushActivity(Activity act) {
        sCurrentActivity = new WeakReference<>(act);
    }
}
