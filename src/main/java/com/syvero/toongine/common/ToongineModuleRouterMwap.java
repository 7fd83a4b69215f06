/*
 * Sends three calls from user components to the base provider through AndroidRouter. Each method
 * puts the Activity and its argument into a new HashMap, opens a path under the fixed scheme
 * "toon" and host "toongineProvider", and passes a Reject callback. When the route is rejected,
 * that callback only logs the class name, scheme, host and path through the inherited printLog;
 * the exception is neither logged nor rethrown. No state is kept between calls.
 */
package com.syvero.toongine.common;

import android.app.Activity;

import com.syvero.toongine.adapter.toonprotocol.router.MwapBaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * 基础组件路由，给外层用户mwap组件调用基础服务
 */
public class ToongineModuleRouterMwap extends MwapBaseModuleRouter {
    /**
     * Shared by all three routes, so changing either constant retargets every method here.
     */
    private static final String scheme = "toon";
    private static final String host = "toongineProvider";

    public void shareBack(Activity activity, String params) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity",activity);
        hashMap.put("params",params);
        // The map is delivered to the route under the keys "activity" and "params"; the handler is
        // chosen by scheme, host and path.
        AndroidRouter.open(scheme, host, "/shareback", hashMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ToongineModuleRouterMwap.class.getSimpleName(), scheme, host, "/shareback");
            }
        });
    }

    public void scanQRCodeBack(Activity activity, String params) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity",activity);
        hashMap.put("params",params);
        AndroidRouter.open(scheme, host, "/scanQRCodeBack", hashMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ToongineModuleRouterMwap.class.getSimpleName(), scheme, host, "/scanQRCodeBack");
            }
        });
    }

    public void jumpAppDisplay(Activity activity, OpenAppInfo info) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity",activity);
        // This route uses the key "info" for a whole OpenAppInfo instead of a "params" string.
        hashMap.put("info",info);
        AndroidRouter.open(scheme, host, "/openAppAtToongine", hashMap).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ToongineModuleRouterMwap.class.getSimpleName(), scheme, host, "/openAppAtToongine");
            }
        });
    }
}
