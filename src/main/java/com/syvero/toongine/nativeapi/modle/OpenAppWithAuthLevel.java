/*
 * Adds an "openAppWithAuthLevel" bridge module. Its two methods hand the page's parameters to the
 * WorkbenchProvider of the "toon" module through AndroidRouter, on the paths
 * "/openAppWithAuthLevel" and "/openAppWithTitleName". Both follow the same steps: entry check,
 * build the parameter map, open the route, attach a Reject handler. This code calls the JS
 * callback only from that handler, with code -1. Nothing here answers the page when routing
 * succeeds.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "openAppWithAuthLevel")
public class OpenAppWithAuthLevel extends TNModule {
    private static final String TAG = OpenAppWithAuthLevel.class.getSimpleName();
    /**
     * 直接打开APP
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "openApp")
    public void openApp(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        // prepareCheck is checked before the callback, and either one ends the call silently.
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // ApiUtils.genParamsMap builds the map from the activity and the page's raw params string.
        // The map is passed unchanged as the route's arguments.
        final HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "WorkbenchProvider", "/openAppWithAuthLevel", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // Prints the stack trace, logs the failure, and then reports the standard
                        // failure payload to the page.
                        e.printStackTrace();
                        LogUtils.i(TAG,"跨模块调用error! toon openAppWithAuthLevel openApp");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }
    /**
     * 直接打开APP
     * @param activity
     * @param params
     * @param webView
     * @param function
     */
    @JSMethod(alias = "openAppWithTitleName")
    public void openAppWithTitleName(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity) || function == null) {
            return;
        }
        // Same flow as openApp, with only the route path changed.
        final HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        AndroidRouter.open("toon", "WorkbenchProvider", "/openAppWithTitleName", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG,"跨模块调用error! toon openAppWithAuthLevel openApp");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }

}
