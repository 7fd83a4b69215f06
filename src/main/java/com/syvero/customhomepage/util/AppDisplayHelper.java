/*
 * Opens an app page for a URL after checking the caller's auth level. The URL is first offered to
 * RouterToongine. Only when that returns a negative result does the helper append a personToken
 * query parameter (for a non-zero numeric appId) and open the URL through HomepageRouter, as an
 * MWAP page when it carries the "MWAP:" prefix. The append helpers edit info.url in place, using
 * '&' or '?' depending on whether the URL already holds a query.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.OpenAuthAppInfo;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.toongine.adapter.toonprotocol.RouterToongine;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class AppDisplayHelper {

    public static final String TAG = "AppDisplayHelper";

    public static void openAppDisplayWithAuthInfo(Activity activity, String title, String url,
            String appId, int requiredAuthLevel) {
        // An empty or null URL opens nothing.
        if (!TextUtils.isEmpty(url)) {
            OpenAuthAppInfo openAuthAppInfo = new OpenAuthAppInfo();
            openAuthAppInfo.title = title;
            openAuthAppInfo.url = url;
            openAuthAppInfo.appId = appId;
            openAuthAppInfo.requiredAuthLevel = requiredAuthLevel;
            openAppDisplay(activity, openAuthAppInfo);
        }
    }

    public static void openAppDisplay(Activity activity, OpenAuthAppInfo info) {
        if (activity == null) {
            return;
        }
        // A failed auth-level check stops here without opening anything. On success, the toon
        // number for that level is stored on info before routing.
        if (HomepageRouter.isAuthLevelValid(activity, info.requiredAuthLevel)) {
            info.toonNo = HomepageRouter.getToonNo(activity, info.requiredAuthLevel);
        } else {
            return;
        }

        RouterToongine routerToongine = RouterToongine.getInstance(activity);
        int toongineResult = routerToongine.openUri(activity, info.url, true);

        // A negative result means RouterToongine did not open the URI, so the fallback path runs.
        if (toongineResult < 0) {

            // Long.valueOf throws NumberFormatException for an appId that is not a decimal number.
            // An appId of "0" skips the token.
            if(!TextUtils.isEmpty(info.appId) && Long.valueOf(info.appId) != 0){
                appendPersonToken(info);
            }

            openToonAppDisplay(activity, info);
        }
    }

    private static void openToonAppDisplay(Activity activity, OpenAuthAppInfo info) {
        String appUrl = info.url;
        if (!TextUtils.isEmpty(appUrl)) {
            if (appUrl.startsWith("MWAP:")) {
                // Strips the prefix, so "MWAP:page" opens "page" as an MWAP display.
                String url = appUrl.substring("MWAP:".length(), appUrl.length());
                HomepageRouter.openMwapAppDisplay(activity, url);
            } else {
                HomepageRouter.openAppDisplay(activity, appUrl);
            }
        }
    }

    private static void appendPersonToken(OpenAuthAppInfo info) {
        // For example, "a?b=1" becomes "a?b=1&personToken=" followed by the token, while "a"
        // becomes "a?personToken=" plus the token.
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
     * 北京信用APP内部跳转处理
     */
    private static boolean checkBjcaApp(Activity activity, OpenAuthAppInfo info) {
        boolean shouldOpenBjcaApp = false;
        // Matches by comparing the title with the hp_beijing_credit string resource. When they are
        // equal, the activity and info are passed in a map through AndroidRouter to the
        // /startAppDisplay path, and true is returned.
        if (TextUtils.equals(info.title, activity.getResources().getString(R.string.hp_beijing_credit))) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("activity", activity);
            paramsMap.put("info", info);
            AndroidRouter.open("toon", "BJCAProvider", "/startAppDisplay", paramsMap).call();
            shouldOpenBjcaApp = true;
        }
        return shouldOpenBjcaApp;
    }
}
