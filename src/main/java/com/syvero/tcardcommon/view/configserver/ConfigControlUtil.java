/*
 * Finds an optional loading view that the app supplies, and builds one for each activity. The
 * view's class name is read from a string resource named config_loading_class_path.
 * getLoadingStatus reports whether that resource holds a non-empty name. getConfigLoading then
 * loads the class by name and passes it, with the activity, to SpecialStartActivitiesUtil. The
 * resulting view is kept in static state shared by every caller.
 */
package com.syvero.tcardcommon.view.configserver;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcardcommon.utils.SpecialStartActivitiesUtil;

/**
 * 动态配置服务的入口
 */

public class ConfigControlUtil {

    /**
     * Lazy singleton with a double check. volatile stops another thread from seeing an instance
     * that is only partly built.
     */
    private static volatile ConfigControlUtil mInstance;
    /**
     * Becomes true once a non-empty class name is found and then stays true. While it is false,
     * every call reads the resource again.
     */
    private static boolean CONFIG_LOADING = false;
    /**
     * Holds one view at a time for the whole process. Requesting a view for another activity
     * replaces it.
     */
    private static ConfigLoadingView configLoadingView;

    private ConfigControlUtil() {
    }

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

    // 通过判定是否配置了自定义的loading界面就否
    public boolean getLoadingStatus() {
        if (!CONFIG_LOADING) {//只判定一次
            try {
                String classPath = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(classPath)) {
                    CONFIG_LOADING = true;
                }
            } catch (Exception e) {
                e.getStackTrace();
                return false;
            }
        }
        return CONFIG_LOADING;
    }

    /**
     * Caches the view built for the activity passed in and builds a new one when another
     * activity asks, so each activity shows and dismisses its own view.
     */
    public ConfigLoadingView getConfigLoading(Activity activity) {
        // This is a reference comparison, so the cached view is returned only for the exact
        // Activity instance it was built with.
        if (configLoadingView != null && configLoadingView.getContext() == activity) {
            return configLoadingView;
        } else {
            // On any failure null is returned.
            try {
                String classPath = getStringIdentifier("config_loading_class_path");
                configLoadingView = (ConfigLoadingView) getClass(classPath, activity);
                return configLoadingView;
            } catch (Exception e) {
                e.getStackTrace();
                return null;
            }
        }
    }

    /**
     * Looks the string up by name in the app's own package. An id of 0 means no such resource
     * exists; in that case, or on any exception, the empty string is returned.
     */
    private String getStringIdentifier(String strName) {
        String strClassPath = "";
        try {
            int className = AppContextUtils.getAppContext().getResources().getIdentifier(strName, "string", AppContextUtils.getAppContext().getPackageName());
            if (className != 0) {
                strClassPath = AppContextUtils.getAppContext().getResources().getString(className);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return strClassPath;
    }

    private Object getClass(String classPath, Activity activity) {
        Class clazz = null;
        try {
            clazz = Class.forName(classPath);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(clazz, activity);
    }
}
