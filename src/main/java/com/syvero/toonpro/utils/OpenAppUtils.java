/*
 * Helpers that hand work to the router. One opens a web app URL with the personToken from
 * CSTAuthModuleSPUtil attached; the others ask the auth provider whether the user meets a given
 * auth level.
 */
package com.syvero.toonpro.utils;

import android.app.Activity;

import base.utils.CSTAuthModuleSPUtil;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来处理跳转应用
 */

public class OpenAppUtils {

    /**
     * 跳转并直接显示应用
     * @param activity
     */
    public static void openAppDisplay(Activity activity,String _url){
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        String url = _url;
        if (_url.contains("?")) {
            url = url + "&personToken=" + CSTAuthModuleSPUtil.getInstance().getPersonToken();
        }else {
            url = url + "?personToken=" + CSTAuthModuleSPUtil.getInstance().getPersonToken();
        }
        map.put("appUrl", url);
        AndroidRouter.open("toon", "tnwebappui", "/openapp", map).call();
    }

    /**
     * 判断用户是否达到L2级别
     * @param ac
     */
    public static boolean canOpenAppWithAuthL2level(Activity ac){
        Map<String, Object> map1 = new HashMap<>();
        map1.put("activity", ac);
        // The router's result is cast to Boolean and unboxed, so it has to be a non-null Boolean.
        boolean result = (Boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValidL2", map1).getValue();
        return result;
    }

    public static boolean canOpenAppWithAuthL3level(Activity ac){
        Map<String, Object> map1 = new HashMap<>();
        map1.put("activity", ac);
        boolean result = (Boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValidL3", map1).getValue();
        return result;
    }
}
