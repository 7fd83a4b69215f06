/*
 * Exposes two JavaScript bridge calls under the "discovery" module. Each one turns the page's JSON
 * arguments into a parameter map and hands it to AndroidRouter to open a native screen in another
 * provider. Both keep the same order: return early when prepareCheck reports true, do nothing when
 * no callback was passed, open the route, then answer the page with either failure or success.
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

@JSMoudle(name = "discovery")
public class DiscoveryModule extends TNModule {
    private static final String TAG = DiscoveryModule.class.getSimpleName();

    @JSMethod(alias = "openAround")
    public void openAround(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(dataFromJS);
            // genParamsMap(dataFromJS) is called here without the activity, so the activity is
            // added by hand under "context" for the target route.
            map.put("context", activity);
            // A one-element array lets the anonymous Reject set the flag. Success is sent after
            // call() returns only if the rejection has not already run inside call(). When the
            // rejection happens synchronously, the page therefore gets exactly one reply.
            final boolean[] rejected = {false};
            AndroidRouter.open("toon", "roundProvider", "/openVicinityActivityForH5", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    LogUtils.i(TAG, "跨模块调用error! toon cardProvider recommendFriend");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }

    @JSMethod(alias = "openGroup")
    public void openGroup(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            // This overload takes the activity directly, so unlike openAround no "context" entry
            // is added by hand.
            HashMap map = ApiUtils.genParamsMap(activity, dataFromJS);
            final boolean[] rejected = {false};
            AndroidRouter.open("toon", "discoveryProvider", "/openDiscoveryGroupActivity", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    LogUtils.i(TAG, "跨模块调用error! toon discoveryProvider openDiscoveryGroupActivity");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }
}
