/*
 * Lazily created singleton that lets an app replace the built-in loading dialog. When the app
 * defines a string resource named config_loading_class_path, getLoadingStatus turns true.
 * getConfigLoading then loads that class by name and gets an instance for the given activity from
 * SpecialStartActivitiesUtil. The flag and the cached view are both static, so every caller shares
 * them.
 */
package com.syvero.tuser.common.base.view;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tutils.TAppManager;

public class ConfigControlUtil {
    /**
     * Once true it stays true for the life of the process; a false value is checked again on every
     * call.
     */
    private static boolean CONFIG_LOADING = false;
    private static ConfigLoadingView configLoadingView;

    private static volatile ConfigControlUtil mInstance;

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static ConfigControlUtil getInstance() {
        if (mInstance == null) {
            synchronized (ConfigControlUtil.class) {
                if (mInstance == null) {
                    mInstance = new ConfigControlUtil();
                }
            }
        }
        return mInstance;
    }

    private ConfigControlUtil() {

    }

    public boolean getLoadingStatus() {
        try {
            if (!CONFIG_LOADING){
                String classPath = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(classPath)) {
                    CONFIG_LOADING = true;
                }
            }
            return CONFIG_LOADING;
        } catch (Exception e) {
            e.getStackTrace();
            return false;
        }
    }

    public ConfigLoadingView getConfigLoading(Activity context) {
        try {
            if (configLoadingView == null || configLoadingView.getContext() != context) {
                String classPath = getStringIdentifier("config_loading_class_path");
                // The view is cached for the Activity passed in and built anew when another
                // activity asks, so each activity shows and dismisses its own view.
                configLoadingView = (ConfigLoadingView) getClass(classPath, context);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Returns null, or the previously cached view when the lookup throws; the callers in this
        // package check for null before use.
        return configLoadingView;
    }

    private String getStringIdentifier(String str) {
        String result = "";
        try {
            // getIdentifier returns 0 for a missing resource, which leaves the result empty, so
            // getLoadingStatus stays false.
            int resId = TAppManager.getContext().getResources().getIdentifier(str, "string",
                    TAppManager.getContext().getPackageName());
            if (resId != 0) {
                result = TAppManager.getContext().getResources().getString(resId);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    private Object getClass(String classPath, Activity activity) {
        Class<?> targetClass = null;
        Object obj = null;
        try {
            targetClass = Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        obj = SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(targetClass, activity);
        return obj;
    }
}
