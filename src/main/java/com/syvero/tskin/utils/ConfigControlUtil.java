/*
 * Supplies an optional loading view whose class name comes from the string resource
 * config_loading_class_path. getLoadingStatus reports whether that resource exists and is
 * non-empty, while getConfigLoading loads the named class by reflection and has
 * SpecialStartActivitiesUtil build a view for the given activity. Both the flag and the view are
 * cached in static fields behind a lazily created singleton.
 */
package com.syvero.tskin.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tutils.TAppManager;

public class ConfigControlUtil {
    private volatile static ConfigControlUtil mInstance;
    private static ConfigLoadingView configLoadingView;
    /**
     * Only ever moves from false to true, so once the resource is found, later calls skip the
     * lookup.
     */
    private static boolean CONFIG_LOADING = false;
    private ConfigControlUtil() {

    }
    public static ConfigControlUtil getInstance() {
        // Double-checked locking; volatile keeps other threads from seeing a partly built
        // instance.
        if (mInstance == null) {
            synchronized (ConfigControlUtil.class) {
                if (mInstance == null) {
                    mInstance = new ConfigControlUtil();
                }
            }
        }
        return mInstance;
    }
    public boolean getLoadingStatus() {
        if (!CONFIG_LOADING) {
            try {
                String loading_view = getStringIdentifier("config_loading_class_path");
                if (!TextUtils.isEmpty(loading_view)) {
                    CONFIG_LOADING = true;
                }
            } catch (Exception e) {
                e.getStackTrace();
                return false;
            }
        }
        return CONFIG_LOADING;
    }
    public ConfigLoadingView getConfigLoading(Activity activity) {
        // The view is cached for the activity passed in and built anew when another activity
        // asks, so each activity shows and dismisses its own view.
        if (configLoadingView == null || configLoadingView.getContext() != activity) {
            try {
                String loading_view = getStringIdentifier("config_loading_class_path");
                // If the lookup or the cast throws, the previously cached view is returned
                // unchanged.
                configLoadingView = (ConfigLoadingView) getClass(loading_view, activity);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return configLoadingView;
    }

    private String getStringIdentifier(String key) {
        String value = "";
        try {
            int id = TAppManager.getContext().getResources().getIdentifier(key, "string", TAppManager.getContext().getPackageName());
            // getIdentifier returns 0 for a missing resource, which leaves the empty default.
            if (0 != id) {
                value = TAppManager.getContext().getResources().getString(id);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return value;
    }
    private Object getClass(String path, Activity activity) {
        Class mClass = null;
        try {
            // A missing class leaves mClass null, and it is still passed on.
            mClass = Class.forName(path);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionView(mClass, activity);
    }
}
