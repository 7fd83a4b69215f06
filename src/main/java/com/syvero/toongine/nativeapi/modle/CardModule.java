/*
 * Card actions for the page bridge: chooseCard opens the card chooser through AndroidRouter and
 * returns the picked card later via a GlobalEventBus event, while openQrCode opens the scanner and
 * answers at once. Both check the per-action gate first and report -1 on router rejection.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

@JSMoudle(name = "card")
public class CardModule extends TNModule {

    private static final String TAG = CardModule.class.getSimpleName();

    private static final String ACTION_CARD_CHOOSECARD = "action_card_chooseCard";
    private static final String ACTION_CARD_OPENQRCODE = "action_card_openQrCode";

    //选择当前用户的名片接口（单选）
    @JSMethod(alias = "chooseCard")
    public void chooseCard(final Activity activity, final String data, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_CARD_CHOOSECARD)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, 10019, data);
        // Registered before the router call; the success callback comes only from this listener,
        // which casts the event data to String and stays registered until release() unregisters
        // it.
        GlobalEventBus.register(CardModule.this, 100, (GlobalBean globalBean) -> {
            String returnData = (String) globalBean.getValue().getData();
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success", returnData));
        });
        // A rejection reports -1, but the bus listener is left in place.
        AndroidRouter.open("toon", "cardProvider", "/openChooseCard", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, "跨模块调用error! toon cardProvider openChooseCard");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
    }

    //打开扫一扫
    @JSMethod(alias = "openQrCode")
    public void openQrCode(final Activity activity, final String data, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_CARD_OPENQRCODE)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> params = ApiUtils.genParamsMap(data);
        // This genParamsMap form takes no activity, so the context is added by hand.
        params.put("context", activity);
        // The one-element array lets the anonymous Reject record a rejection that the method reads
        // after call() returns.
        final boolean[] rejected = {false};
        AndroidRouter.open("toon", "scanProvider", "/openQRCodeActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                e.printStackTrace();
                LogUtils.i(TAG, "跨模块调用error! toon scanProvider openQRCodeActivity");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
        // Only a rejection run during call() suppresses this success; otherwise 0 is sent right
        // after the scanner route is requested.
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(0,
                    "msg-default-success", "data-default-success"));
        }
    }
}
