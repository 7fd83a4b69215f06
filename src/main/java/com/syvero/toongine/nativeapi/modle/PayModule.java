/*
 * Opens payment screens for JavaScript under the module name "pay" by routing through
 * AndroidRouter to paths on the "toonPayProvider" host of the "toon" scheme. All five methods
 * return silently when prepareCheck returns true or the callback is null. Each then builds a
 * params map with ApiUtils.genParamsMap and opens one route. A Reject handler answers -1 if
 * routing fails. openCashPay replies success later, from a global event-bus callback with id 600
 * that carries the payment data. The other four reply success right after the router call unless
 * the Reject handler has already run.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "pay")
public class PayModule extends TNModule {
    private static final String TAG = PayModule.class.getSimpleName();

    /**
     * 现金收银台
     *
     * @param activity   点位
     * @param params     JS传过来的数据
     * @param webView    webview
     * @param function   回调
     */
    @JSMethod(alias = "openCashPay")
    public void openCashPay(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        // Registered before routing, so an event with id 600 that reaches the bus any time after
        // this line is delivered here. Its payload is sent to JS through String.valueOf; for
        // example, a null payload becomes "null".
        GlobalEventBus.register(this, 600, new ICallback() {
            @Override
            public void call(Object o) {
                GlobalBean globalBean = (GlobalBean) o;
                Object obj = globalBean.getValue().getData();
                function.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(obj)));
            }
        });

        // This overload is also passed 10027. From the resulting map, only the "args" entry is
        // forwarded, as "buyParams", together with the activity itself.
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, 10027, params);
        HashMap<String, Object> map = new HashMap<>();
        map.put("buyParams", enterParams.get("args"));
        map.put("activity", activity);
        // If routing fails, the Reject handler logs the failure and replies -1. A success reply
        // for this method comes only from the event-bus callback above.
        AndroidRouter.open("toon", "toonPayProvider", "/openWalletCashiersActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon mwapProvider handleCheckoutPayCash");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });

    }

    /**
     * 开始收款.
     *
     * @param activity   点位
     * @param params     JS传过来的数据
     * @param webView    webview
     * @param function   回调
     */

    @JSMethod(alias = "openGathering")
    public void openGathering(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        // A one-element array lets the anonymous Reject class set a flag this method can read,
        // since captured locals must be effectively final. Success is sent only when Reject has
        // not run by the time call() returns.
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "toonPayProvider", "/openGatheringStateActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openGatheringStateActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * 结束收款
     *
     * @param activity   点位
     * @param params     JS传过来的数据
     * @param webView    webview
     * @param function   回调
     */
    @JSMethod(alias = "stopGathering")
    public void stopGathering(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        // Same reject-flag pattern as openGathering. The whole params map goes to the stop route,
        // and failures are logged at error level.
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "toonPayProvider", "/openGatheringStopActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.e("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openGatheringStopActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * 发送红包
     *
     * @param activity   点位
     * @param params     JS传过来的数据
     * @param webView    webview
     * @param function   回调
     */
    @JSMethod(alias = "openLuckyMoney")
    public void openLuckyMoney(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        // Same reject-flag pattern, here for the lucky-money route.
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "toonPayProvider", "/openLuckyMoneyStayOpenActivity", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openLuckyMoneyStayOpenActivity");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

    /**
     * 话费充值
     *
     * @param activity   点位
     * @param params     JS传过来的数据
     * @param webView    webview
     * @param function   回调
     */
    @JSMethod(alias = "openRecharge")
    public void openRecharge(Activity activity, String params, BridgeWebView webView, final ICallBackFunction function) {
        if (prepareCheck(activity)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, params);
        // Same reject-flag pattern, here for the mobile recharge route.
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "toonPayProvider", "/openMobileRecharge", enterParams).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                LogUtils.i("mwap", "跨模块调用error，路径为：scheme==toon==host==toonPayProvider==path==/openMobileRecharge");
                function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            }
        });
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        }
    }

}
