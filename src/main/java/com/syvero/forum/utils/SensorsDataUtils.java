/*
 * Static entry points for analytics events: install, clicks, page views, custom events, login and
 * logout, one-time profile properties and web views. initSensorsData caches the app label from the
 * PackageManager in a static field. Each track method submits its work to the shared ThreadPool,
 * gated by the compile-time OPEN flag, so callers return without waiting. The single-argument
 * showUpWebView forwards to the two-argument form with null properties.
 */
package com.syvero.forum.utils;

import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.ToonMetaData;
import com.syvero.tutils.ThreadPool;

import java.sql.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataUtils {

    /**
     * Constant switch for the three track methods; when it is false, nothing is submitted to the
     * pool.
     */
    private static final boolean OPEN = true;
    private static String label;

    public static void initSensorsData() {
        PackageManager pm = AppContextUtils.getAppContext().getPackageManager();
        if(pm != null) {
            // label stays null until this method has run, and also when getPackageManager returns
            // null.
            label = (String) pm.getApplicationLabel(AppContextUtils.getApplicationInfo(AppContextUtils.getAppContext()));
        }
    }

    /**
     * 首次安装
     */
    public static void trackInstallation() {
        try {
            JSONObject properties = new JSONObject();
            // The first-use time is stored as a java.sql.Date built from the current clock; the
            // channel constant becomes a string by concatenation with an empty string.
            properties.put("FirstUseTime", new java.sql.Date(System.currentTimeMillis()));
            properties.put("utm_from", ToonMetaData.UMENG_CHANNEL + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控件点击事件
     */
    public static void track(String event) {
        if(OPEN) ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 页面浏览
     */
    public static void trackViewScreen(String    event) {
        if(OPEN) ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 自定义事件
     */
    public static void track(String event, JSONObject properties) {
        if(OPEN) ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 登录
     */
    public static void login(String cardId) {
    }

    /**
     * 退出登录
     */
    public static void logout() {
    }

    /**
     * 保存只设置一次的属性
     */
    public static void profileSetOnce(JSONObject properties) {
    }

    public static void showUpWebView(WebView webView, JSONObject properties) {
    }

    public static void showUpWebView(WebView webView) {
        showUpWebView(webView, null);
    }

}
