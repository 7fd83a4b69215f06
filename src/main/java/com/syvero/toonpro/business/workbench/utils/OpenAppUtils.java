/*
 * Bridges to other router modules. openAppDisplay appends the stored person token to a URL and
 * hands the URL to the web-app module. The two can… methods ask the auth provider whether the L2
 * or L3 check passes for the given activity.
 */
package com.syvero.toonpro.business.workbench.utils;

import android.app.Activity;

import base.utils.CSTAuthModuleSPUtil;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class OpenAppUtils {

    public static void openAppDisplay(Activity activity, String _url) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);

        //如果URL带参数，直接用&拼接personToken即可

        if (_url.contains("?")) {
            _url = _url + "&personToken=" + CSTAuthModuleSPUtil.getInstance().getPersonToken();
        } else {
            _url = _url + "?personToken=" + CSTAuthModuleSPUtil.getInstance().getPersonToken();

        }
        map.put("appUrl", _url);
        AndroidRouter.open("toon", "tnwebappui", "/openapp", map).call();
    }

    public static boolean canOpenAppWithAuthL2level(Activity ac) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", ac);

        // The router's result is cast to Boolean and unboxed.
        boolean result = (Boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValidL2", map).getValue();
        return result;
    }

    public static boolean canOpenAppWithAuthL3level(Activity ac) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", ac);

        boolean result = (Boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValidL3", map).getValue();
        return result;
    }

}
