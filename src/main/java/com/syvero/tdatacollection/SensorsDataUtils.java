/*
 * Wraps the Sensors Analytics SDK behind static methods. initSensorsData must run first: it stores
 * the application context that every later sharedInstance(mContext) call depends on, registers the
 * "toon_type" super property and caches the app label used as the page title. Every public method
 * is gated by isOpen, which close() clears for good, and each also checks that an SDK instance
 * exists. Event tracking is posted to the IO thread, while login, logout, installation and profile
 * calls run on the caller's thread.
 */
package com.syvero.tdatacollection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {
    /**
     * Starts true; nothing sets it back once close() clears it.
     */
    private static boolean isOpen = true;
    /**
     * Holds the application context rather than the one passed in, so the static field never keeps
     * an Activity alive.
     */
    private static Context mContext;
    /**
     * Filled at init from the application label and sent as "$title" with each page view; null
     * until then.
     */
    private static String label;
    private static final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_AND_TRACK;

    /**
     * 关闭神策
     */
    public static void close() {
        isOpen = false;
    }

    /**
     * SensorsData 的相关配置
     *
     * @param context
     */
    public static void initSensorsData(Context context) {
        // When tracking is closed, init does nothing and mContext stays null.
        if (isOpen) {
            if (context == null) {
                TLog.logE("SensorsData", "context为null，不执行初始化");
                return;
            }
            mContext = context.getApplicationContext();
            SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
            final String RECEIVE_URL = "https://analytics.example/sa/sa?project=default";
            final String DISTRIBUTION_URL = "https://analytics.example/sa/config/?project=default";
            // The SDK is created with the DEBUG_OFF mode from the local variable above, plus the
            // receive and distribution addresses.
            SensorsDataAPI instance = SensorsDataAPI.sharedInstance(mContext,
                    RECEIVE_URL, DISTRIBUTION_URL, SA_DEBUG_MODE);
            if (instance != null) {
                instance.enableAutoTrack(); //开启全埋点
            }

            try {
                JSONObject properties = new JSONObject();
                // The super property is the string form of the "toon_app_type" meta-data int, so 3
                // becomes "3"; it falls back to "100" when the value is missing or the lookup
                // fails.
                properties.put("toon_type", "" + getIntMetaData("toon_app_type", 100));
                if (instance != null) {
                    instance.registerSuperProperties(properties);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PackageManager packageManager = mContext.getPackageManager();
            if (packageManager != null) {
                // getApplicationLabel returns a CharSequence, which is cast here to String for the
                // "$title" property.
                label = (String) packageManager.getApplicationLabel(getApplicationInfo(mContext));
            }
        }
    }

    /**
     * Asks for GET_META_DATA so the metaData bundle is filled; returns null when the package
     * lookup fails.
     */
    private static ApplicationInfo getApplicationInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                return packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }
        } catch (NullPointerException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 激活，记录渠道
     */
    public static void trackInstallation() {
        if (isOpen && SensorsDataAPI.sharedInstance(mContext) != null) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("FirstUseTime", new java.sql.Date(System.currentTimeMillis()));//当前时间
                /**
                 * 获取渠道名（meta-data 中的 UMENG_CHANNEL）
                 */
                properties.put("utm_from", getStringMetaData("UMENG_CHANNEL"));
                // Recorded under the event name "Activation"; any exception, including a failed
                // JSON put, is printed and the event is skipped.
                SensorsDataAPI.sharedInstance(mContext).trackInstallation("Activation", properties);
                SensorsDataAPI.sharedInstance(mContext).flush(); // 立即上传数据
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取metaData的int值
     *
     * @param name
     * @param defaultValue
     * @return
     */
    private static int getIntMetaData(String name, int defaultValue) {
        try {
            ApplicationInfo info = getApplicationInfo(mContext);
            // With assertions disabled, a null info or metaData makes the lookup throw
            // NullPointerException, and the catch returns the default unchanged.
            assert info != null;
            defaultValue = info.metaData.getInt(name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 获取metaData的String值
     *
     * @param name
     * @return
     */
    private static String getStringMetaData(String name) {
        String title = "";
        try {
            ApplicationInfo info = getApplicationInfo(mContext);
            assert info != null;
            // Returns "" when the lookup throws, but null when the key is simply missing from
            // metaData.
            title = info.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return title;
    }

    /**
     * 插桩埋点
     *
     * @param eventName 事件名
     */
    public static void track(final String eventName) {
        if (isOpen) {
            // Posted to the IO thread so the caller never blocks; the instance is looked up when
            // the task runs, not when it is posted.
            TaskDispatcher.postIOThread(new Runnable() {
                @Override
                public void run() {
                    if (SensorsDataAPI.sharedInstance(mContext) != null) {
                        SensorsDataAPI.sharedInstance(mContext).track(eventName);
                    }
                }
            });
        }
    }

    /**
     * 手动插桩实现页面浏览埋点
     *
     * @param screenName
     */
    public static void trackViewScreen(final String screenName) {
        if (isOpen) {
            TaskDispatcher.postIOThread(new Runnable() {
                @Override
                public void run() {
                    if (SensorsDataAPI.sharedInstance(mContext) != null) {
                        try {
                            JSONObject properties = new JSONObject();
                            // A null label drops the "$title" key, since org.json's put removes a
                            // key when given null.
                            properties.put("$screen_name", screenName).put("$title", label);
                            SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(mContext);
                            if (sensorsDataAPI != null) {
                                sensorsDataAPI.trackViewScreen(null, properties);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 插桩埋点
     *
     * @param eventName  事件名
     * @param properties 事件所包含的属性
     */
    public static void track(final String eventName, final JSONObject properties) {
        if (isOpen) {
            // The properties object is not copied here, so changes the caller makes before the
            // task runs are sent too.
            TaskDispatcher.postIOThread(new Runnable() {
                @Override
                public void run() {
                    if (SensorsDataAPI.sharedInstance(mContext) != null) {
                        SensorsDataAPI.sharedInstance(mContext).track(eventName, properties);
                    }
                }
            });
        }
    }

    /**
     * 关联 ID，建立用户和用户行为的关联
     *
     * @param loginId
     */
    public static void login(String loginId) {
        if (isOpen && SensorsDataAPI.sharedInstance(mContext) != null) {
            // Unlike track, login runs synchronously on the caller's thread.
            SensorsDataAPI.sharedInstance(mContext).login(loginId);
            SensorsDataAPI.sharedInstance(mContext).flush(); // 立即上传数据
        }
    }

    /**
     * 重置 loginId ,需要在退出登录后调用
     */
    public static void logout() {
        if (isOpen && SensorsDataAPI.sharedInstance(mContext) != null) {
            SensorsDataAPI sensorsDataAPI = SensorsDataAPI.sharedInstance(mContext);
            if (sensorsDataAPI != null) {
                sensorsDataAPI.logout();
                sensorsDataAPI.flush();
            }
        }
    }

    /**
     * 首次设置用户的一些属性
     *
     * @param jsonObject
     */
    public static void profileSetOnce(JSONObject jsonObject) {
        if (isOpen && SensorsDataAPI.sharedInstance(mContext) != null) {
            SensorsDataAPI.sharedInstance(mContext).profileSetOnce(jsonObject);
        }
    }

    /**
     * 设置用户的一些属性
     *
     * @param jsonObject
     */
    public static void profileSet(JSONObject jsonObject) {
        if (isOpen && SensorsDataAPI.sharedInstance(mContext) != null) {
            SensorsDataAPI.sharedInstance(mContext).profileSet(jsonObject);
        }
    }

    /**
     * 启用 WebView 的 H5 打通功能
     * 在 H5 的页面中调用 track 接口上传事件，即可与 App 请求关联
     */
    public static void showUpWebView(WebView webView, JSONObject properties) {
        if (isOpen && SensorsDataAPI.sharedInstance(mContext) != null) {
            // The second argument is true only from API 17 up, that is, above JELLY_BEAN (API 16).
            SensorsDataAPI.sharedInstance(mContext).showUpWebView(webView, (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN), properties);
        }
    }

    /**
     * Passes null properties; the overload it calls checks isOpen again.
     */
    public static void showUpWebView(WebView webView) {
        if (isOpen) {
            showUpWebView(webView, null);
        }
    }
}
