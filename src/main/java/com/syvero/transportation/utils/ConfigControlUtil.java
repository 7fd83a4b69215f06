/*
 * Looks up an optional custom loading view by reading a class name from the string resource
 * config_loading_class_path and creating that class for an activity. getLoadingStatus reports
 * whether the resource holds a name. getConfigLoading instantiates the named class through
 * SpecialStartActivitiesUtil and caches it in a static field. Both rely on getStringIdentifier,
 * which resolves the resource by name at run time.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.transportation.common.utils.AppContextUtils;

/**
 * 功能：配置信息管理类<br></br>
 */
public class ConfigControlUtil {

    //控制加载布局变量
    private static boolean CONFIG_LOADING = false;
    /**
     * Static, so the cached view is shared by all callers and keeps the activity it was built for
     * until another activity replaces it.
     */
    private static ConfigLoadingView configLoadingView;
    private static volatile ConfigControlUtil mInstance;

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

    /**
     * 是否需要自定义loading页面,默认为false
     *
     * @return
     */
    public boolean getLoadingStatus() {
        // Once a name is found the flag stays true for the process; while it is false the lookup
        // is repeated on every call.
        if (!CONFIG_LOADING) {
            try {
                String configLoadingName = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(configLoadingName)) {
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
     * 返回业务端不同版本的loading动画
     *
     * @param activity
     * @return
     */
    public ConfigLoadingView getConfigLoading(Activity activity) {
        // The loading view is cached for the activity passed in and built anew when another
        // activity asks, so each activity shows and dismisses its own view.
        if (configLoadingView == null || configLoadingView.getContext() != activity) {
            try {
                String loadingPath = getStringIdentifier("config_loading_class_path");
                // If creation or the cast throws, the exception is caught and the previously
                // cached value, possibly null, is returned.
                configLoadingView = (ConfigLoadingView) getClass(loadingPath, activity);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return configLoadingView;
    }


    private String getStringIdentifier(String identifier) {
        String str = "";
        try {
            Context context = AppContextUtils.getAppContext();
            int index = context.getResources().getIdentifier(identifier, "string",
                    context.getPackageName());
            // getIdentifier returns 0 when no resource has that name, and the empty string is then
            // returned.
            if (index != 0) {
                str = context.getResources().getString(index);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return str;
    }


    /**
     * 获取相应类对象
     *
     * @param configName
     * @return
     */
    private Object getClass(String configName, Activity activity) {
        Class<?> className = null;
        try {
            className = Class.forName(configName);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        // On ClassNotFoundException className stays null and is still passed on.
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(className, activity);
    }


}
