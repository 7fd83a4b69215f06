/*
 * Exposes a notify bridge module whose two methods ask the toon app, through AndroidRouter, to
 * open its main screen or a catalog shell, forwarding the parsed bridge data. Each answers the
 * callback with -1 when the router's Reject handler runs and with 0 otherwise.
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

@JSMoudle(name = "notify")
public class NotifyModule extends TNModule {
    private static final String TAG = NotifyModule.class.getSimpleName();

    @JSMethod(alias = "openHome")
    public void openHome(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        // The parsed data is sent with the activity added under the key context.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(data);
        enterParams.put("context", activity);
        // A one-element array lets the anonymous Reject set a flag that this method reads
        // afterwards; success is sent only if Reject has not run by the time call returns.
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "mainProvider",
                "/openMainActivityForFeedId", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i(TAG, "跨模块调用error! toon mainProvider openMainActivityForFeedId");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));

            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }

    }

    @JSMethod(alias = "openCatalog")
    public void openCatalog(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if ( function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "messageProvider", "/openCatalogShell", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i(TAG,"跨模块调用error! toon messageProvider openCatalogShell");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

}
