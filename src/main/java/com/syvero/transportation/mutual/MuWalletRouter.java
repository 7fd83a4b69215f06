/*
 * Holds the "toon" scheme shared by the wallet routes, plus openMainActivity, which assembles a
 * parameter map for opening the main screen at index 2.
 */
package com.syvero.transportation.mutual;

import android.app.Activity;

import java.util.HashMap;

public class MuWalletRouter {
    // 跳转
    public static final String MAIN_ROUTER_HOST = "mainProvider";
    public static final String SCHEME = "toon";

    /** 打开首页 */
    public static void openMainActivity(Activity context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("index", 2);
        params.put("feedId", null);
        params.put("cardType", null);
        params.put("isClearTask", false); //是否清除任务栈,true清除
    }


}
