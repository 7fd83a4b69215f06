/*
 * Exposes four bridge methods to web pages under the name municipalWallet. Each opens a
 * municipalWallet route through AndroidRouter, passing a hand-built map that holds the calling
 * activity, the page's raw param string and a request code. All four return silently when
 * prepareCheck reports true or the callback is null, and all four answer a routing failure with a
 * -1 result and fixed failure strings. qrcode and recharge first register this module on
 * GlobalEventBus under their own event keys and relay the event's data string to the page as a
 * success result. authorized and tradeList send no success reply from here.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

/**
 * @desc 民水钱包模块api
 */
@JSMoudle(name = "municipalWallet")
public class MunicipalWalletModule extends TNModule {

    /**
     * Log tag for the failure handlers, taken from the simple class name.
     */
    private static final String TAG = MunicipalWalletModule.class.getSimpleName();

    // 公交卡授权
    @JSMethod(alias = "authorized")
    public void authorized(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context)) {
            return;
        }
        if (function == null) {
            return;
        }

        // Unlike the minJiang module, the map is built by hand; the router target reads the
        // activity, args and requestCode keys.
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("args", param);
        // Each method uses its own request code: 10019 here, 25003 for qrcode, 25002 for tradeList
        // and 25000 for recharge.
        map.put("requestCode", 10019);
        // The route path is /authorizedbybus, not the JS alias authorized.
        AndroidRouter.open("toon", "municipalWallet", "/authorizedbybus", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "跨模块调用error! toon municipalWallet authorizedbybus");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }

    // 民水扫一扫
    @JSMethod(alias = "qrcode")
    public void qrcode(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context)) {
            return;
        }
        if (function == null) {
            return;
        }

        // The listener is registered before the route opens, so it is already in place when the
        // routed target runs; it is keyed on this module and event 20000.
        GlobalEventBus.register(this, 20000, new ICallback() {
            @Override
            public void call(Object arg) {
                // The event payload must be a GlobalBean whose value data is a String, because
                // both casts are unchecked.
                GlobalBean globalBean = (GlobalBean) arg;
                String response = (String) globalBean.getValue().getData();
                // A success reply uses code 0 and carries the raw response string as its data.
                function.onCallBack(new CallbackObj(0, "msg-default-success", response));
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("args", param);
        map.put("requestCode", 25003);
        // A routing failure here can still leave the event listener above registered.
        AndroidRouter.open("toon", "municipalWallet", "/qrcode", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "跨模块调用error! toon municipalWallet qrcode");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }

    // 民水交易记录
    @JSMethod(alias = "tradeList")
    public void tradeList(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("args", param);
        map.put("requestCode", 25002);
        AndroidRouter.open("toon", "municipalWallet", "/tradeList", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "跨模块调用error! toon municipalWallet tradeList");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }

    // 民水充值
    @JSMethod(alias = "recharge")
    public void recharge(final Activity context, String param, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(context)) {
            return;
        }
        if (function == null) {
            return;
        }

        // Uses event key 20001, separate from 20000 in qrcode, so a recharge result is never
        // delivered to a scan callback.
        GlobalEventBus.register(this, 20001, new ICallback() {
            @Override
            public void call(Object arg) {
                GlobalBean globalBean = (GlobalBean) arg;
                String response = (String) globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", response));
            }
        });

        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("args", param);
        map.put("requestCode", 25000);
        // As in qrcode, only the event listener reports success; the router call only reports
        // failure.
        AndroidRouter.open("toon", "municipalWallet", "/recharge", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        LogUtils.i(TAG, "跨模块调用error! toon municipalWallet recharge");
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
    }
}
