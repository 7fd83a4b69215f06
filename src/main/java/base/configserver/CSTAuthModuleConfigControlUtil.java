/*
 * Finds an optional loading view through the app string resource config_loading_class_path, which
 * holds a class name. The class is loaded by reflection and built for an activity by
 * CSTAuthModuleSpecialStartActivitiesUtil.getCurrentVersionView. getLoadingStatus reports whether
 * that resource is set, and getConfigLoading returns the view, reusing it while the activity is
 * the same one. The flag and the cached view are static, so every caller shares them.
 */
package base.configserver;

import android.app.Activity;
import android.text.TextUtils;

import base.utils.CSTAuthModuleAppContextUtils;
import base.utils.CSTAuthModuleSpecialStartActivitiesUtil;

/**
 * 配置
 */

public class CSTAuthModuleConfigControlUtil {
    /**
     * volatile lets the double-checked lock publish a fully built instance to other threads.
     */
    private static volatile CSTAuthModuleConfigControlUtil mInstance;
    /**
     * The view built for the last activity passed in; another activity gets a view of its own.
     */
    private static CSTAuthModuleConfigLoadingView configLoadingView;
    /**
     * This flag is only ever set to true: a found resource is remembered, while a missing one is
     * checked again on every call.
     */
    private static boolean CONFIG_LOADING = false;

    private CSTAuthModuleConfigControlUtil() {
    }

    public static CSTAuthModuleConfigControlUtil getInstance() {
        if (mInstance == null) {
            synchronized (CSTAuthModuleConfigControlUtil.class) {
                if (mInstance == null) {
                    mInstance = new CSTAuthModuleConfigControlUtil();
                }
            }
        }
        return mInstance;
    }

    public boolean getLoadingStatus() {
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

    public CSTAuthModuleConfigLoadingView getConfigLoading(Activity activity) {
        // The context is compared by reference. If the lookup or the cast throws, the old cached
        // value is returned, which may be null or a view built for an earlier activity.
        if (configLoadingView == null || configLoadingView.getContext() != activity) {
            try {
                String configLoading = getStringIdentifier("config_loading_class_path");
                configLoadingView = (CSTAuthModuleConfigLoadingView) getClass(configLoading, activity);
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        return configLoadingView;
    }


    private String getStringIdentifier(String resName) {
        String id = "";
        try {
            int name = CSTAuthModuleAppContextUtils.getAppContext().getResources().getIdentifier(resName, "string",
                    CSTAuthModuleAppContextUtils.getAppContext().getPackageName());
            // getIdentifier returns 0 when no string resource has that name, which leaves the
            // empty default in place.
            if (name != 0) {
                id = CSTAuthModuleAppContextUtils.getAppContext().getResources().getString(name);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return id;
    }

    private Object getClass(String canonicalName, Activity activity) {
        // If the class cannot be found, null is still passed on to getCurrentVersionView.
        Class<?> object = null;
        try {
            object = Class.forName(canonicalName);
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return CSTAuthModuleSpecialStartActivitiesUtil.getInstance().getCurrentVersionView(object, activity);
    }
}
