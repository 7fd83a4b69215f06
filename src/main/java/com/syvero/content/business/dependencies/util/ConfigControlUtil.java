/*
 * Decides whether a custom loading view is configured, and builds that view. Both paths read a
 * class name from the string resource config_loading_class_path through getStringIdentifier.
 * getConfigLoading then loads that class by reflection and passes it, with the activity, to
 * SpecialStartActivitiesUtil to get an instance.
 */
package com.syvero.content.business.dependencies.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.view.ConfigLoadingView;

/**
 * 加载配置
 */

public class ConfigControlUtil {

    /**
     * Declared volatile so that the double-checked locking in getInstance sees a fully built
     * instance.
     */
    private static volatile ConfigControlUtil mInstance;
    /**
     * Static and sticky: once set to true, it stays true for the life of the process.
     */
    private static boolean CONFIG_LOADING = false;

    private ConfigControlUtil() {
    }

    /**
     * 获取单例
     *
     * @return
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

    /**
     * 获取加载状态
     *
     * @return
     */
    public boolean getLoadingStatus() {
        // Only a positive result is cached. While the resource is missing or empty, every call
        // looks it up again.
        if (!CONFIG_LOADING) {
            try {
                String configLoading = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(configLoading)) {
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
     * 获取加载view
     *
     * @param activity
     * @return
     */
    public ConfigLoadingView getConfigLoading(Activity activity) {

        ConfigLoadingView loadingView = null;
        try {
            String configLoading = getStringIdentifier("config_loading_class_path");
            // If the returned object is not a ConfigLoadingView, the ClassCastException is caught
            // and null is returned.
            loadingView = (ConfigLoadingView) getClass(configLoading, activity);
        } catch (Exception e) {
            e.getStackTrace();
        }
        return loadingView;
    }

    /**
     * 获取String真实值
     *
     * @param mResStr
     * @return
     */
    private String getStringIdentifier(String mResStr) {
        String mResString = "";
        try {
            // getIdentifier returns 0 when no such string exists, so the result stays empty.
            int resId = AppContextUtils.getAppContext().getResources().getIdentifier(mResStr, "string", AppContextUtils.getAppContext().getPackageName());
            if (resId != 0) {
                mResString = AppContextUtils.getAppContext().getResources().getString(resId);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return mResString;
    }

    /**
     * 反射获取class
     *
     * @param path
     * @return
     */
    private Object getClass(String path, Activity activity) {
        Class cls = null;
        try {
            // When the class is not found, cls stays null and is still passed on.
            cls = Class.forName(path);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(cls, activity);
    }
}
