/*
 * Opens a workbench app from a URL after checking the user's auth level.
 * openAppDisplayWithAuthInfo packs its arguments into an OpenAuthAppInfo and passes it to
 * openAppDisplay. openAppDisplay checks the auth level, stores the toonNo on the info, and first
 * tries the toongine router. Only when that router returns a negative result does it add a
 * personToken query parameter and open the URL by its scheme. The append helpers change info.url
 * in place, choosing "?" or "&" by whether the URL already holds a "?".
 */
package com.syvero.home;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.OpenAuthAppInfo;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.toongine.adapter.toonprotocol.RouterToongine;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class AppDisplayHelper1 {
    public static final String TAG = "AppDisplayHelper";

    /**
     * 打开工作台应用，带权限检测
     *
     * @param activity
     * @param title             工作台应用标题
     * @param url               工作台应用地址
     * @param appId             工作台应用Id
     * @param requiredAuthLevel 工作台应用所需权限
     */
    public static void openAppDisplayWithAuthInfo(Activity activity, String title, String url, String appId, int requiredAuthLevel) {
        // A null or empty URL stops here, before any object is built or any router is called.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        OpenAuthAppInfo info = new OpenAuthAppInfo();
        info.title = title;
        info.url = url;
        info.appId = appId;
        info.requiredAuthLevel = requiredAuthLevel;
        openAppDisplay(activity, info);
    }


    /**
     * @param activity
     * @param info            info.url 为打开工作台应用的url；协议无法处理时追加后缀&personToken=令牌
     */
    public static void openAppDisplay(Activity activity, OpenAuthAppInfo info) {
        if (activity == null) {
            return;
        }

        // When the required auth level is not met, nothing is opened and the info is left
        // untouched.
        if (!HomepageRouter.isAuthLevelValid(activity, info.requiredAuthLevel)) {
            return;
        }

        String toonNo = HomepageRouter.getToonNo(activity, info.requiredAuthLevel);
        info.toonNo = toonNo;
        // A negative return from the router is treated as "not handled" and triggers the fallback
        // below; zero or positive ends the call.
        int ret = RouterToongine.getInstance(activity).openUri(activity, info.url, true);
        if(ret < 0){
            // This changes info.url on the caller's object, so the fallback opens the
            // token-bearing URL.
            appendPersonToken(info); //附加PersonToken
            openToonAppDisplay(activity, info);
        }
    }

    private static void openToonAppDisplay(Activity activity, OpenAuthAppInfo info) {
        String appUrl = info.url;
        if (TextUtils.isEmpty(appUrl)) {
            return;
        }
        //Mwap 应用启动协议，如果appUrl以MWAP:开头
        // 解析出URL部分作为参数，跳转到Mwap应用，否则直接跳转H5应用
        if (appUrl.startsWith("MWAP:")) {
            // Strips only the prefix, e.g. "MWAP:abc" becomes "abc", which is passed to the Mwap
            // opener.
            String url = appUrl.substring("MWAP:".length(), appUrl.length());
            HomepageRouter.openMwapAppDisplay(activity, url);
        } else {
            HomepageRouter.openAppDisplay(activity, appUrl);
        }
    }

    private static void appendPersonToken(OpenAuthAppInfo info) {
        // Any "?" in the URL selects "&", e.g. "a?b=1" becomes "a?b=1&personToken=" plus the
        // token, while "a" becomes "a?personToken=" plus the token.
        if (info.url.contains("?")) {
            info.url += "&personToken=";
        } else {
            info.url += "?personToken=";
        }
        String personToken = AppConfig.newInstance().getPersonToken();
        info.url += personToken;
    }

    private static void appendToonAppType(OpenAuthAppInfo info) {
        if (info.url.contains("?")) {
            info.url += "&toonType=";
        } else {
            info.url += "?toonType=";
        }
        info.url += ToonMetaData.TOON_APP_TYPE;
    }

    private static void appendToonCode(OpenAuthAppInfo info, String toonCode) {
        if (info.url.contains("?")) {
            info.url += "&code=";
        } else {
            info.url += "?code=";
        }
        info.url += toonCode;
    }

    /**
     * 如果是指定标题的应用，交给对应的 Provider 处理
     *
     * @param activity
     * @param info
     * @return 已交给 Provider 处理返回true，否则false
     */
    private static boolean checkBjcaApp(Activity activity, OpenAuthAppInfo info) {
        boolean isBjcaApp = false;
        // Only an exact title match is routed; the activity and info travel to BJCAProvider in a
        // map under the keys "activity" and "info".
        if (TextUtils.equals(info.title, "信用北京")) {
            HashMap<String,Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("info",info);
            AndroidRouter.open("toon", "BJCAProvider", "/startAppDisplay", params)
                    .call();
            isBjcaApp = true;
        }

        return isBjcaApp;
    }
}
