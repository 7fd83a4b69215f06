/*
 * Exposes two bridge methods to web pages under the module name minJianglWallet. Each one forwards
 * the page's param string to a route of the same name through AndroidRouter. Both methods follow
 * the same steps: they return silently when prepareCheck reports true or no callback is given,
 * build the argument map with ApiUtils.genParamsMap and a method-specific code, and then open the
 * route. Only a routing failure sends a reply over the bridge, and webView is never read.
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

@JSMoudle(name = "minJianglWallet")
public class MinJianglWalletModule extends TNModule {

    /**
     * Log tag for the failure handlers, taken from the simple class name.
     */
    private static final String TAG = MinJianglWalletModule.class.getSimpleName();

    @JSMethod(alias = "tradeList")
    public void tradeList(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {

        if (prepareCheck(context)) {
            return;
        }
        // With no callback the failure handler below would have nothing to notify, so the route is
        // not opened at all.
        if (function == null) {
            return;
        }

        // 26001 identifies tradeList here and 26002 identifies qrcode; the two codes are kept
        // distinct.
        HashMap<String, Object> map = ApiUtils.genParamsMap(context, 26001, param);
        AndroidRouter.open("toon", "minJianglWallet", "/tradeList", map)
                .call(new Reject() {
                    // Runs only when the route cannot be opened, and it is the only place this
                    // method answers the page.
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "跨模块调用error! toon minJianglWallet tradeList");
                        // A failure reply always carries code -1 and the same fixed placeholder
                        // strings, so the page cannot tell which step failed.
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }

    @JSMethod(alias = "qrcode")
    public void qrcode(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {


        if (prepareCheck(context)) {
            return;
        }
        if (function == null) {
            return;
        }

        HashMap<String, Object> map = ApiUtils.genParamsMap(context, 26002, param);
        AndroidRouter.open("toon", "minJianglWallet", "/qrcode", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "跨模块调用error! toon minJianglWallet qrcode");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }
}
