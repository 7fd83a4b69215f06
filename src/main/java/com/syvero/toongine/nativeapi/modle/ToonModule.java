/*
 * Exposes toon.goHome to JS and forwards the page's parameters to the mwapProvider /goHome route.
 * It returns silently if prepareCheck returns true or no callback was given. Otherwise the Reject
 * handler reports failure, and success is sent only when that handler has not set the rejected
 * flag by the time call() returns.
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

@JSMoudle(name = "toon")
public class ToonModule extends TNModule{
    private static final String TAG = ToonModule.class.getSimpleName();

    @JSMethod(alias = "goHome")
    public void goHome(Activity activity, String params, BridgeWebView wv, final ICallBackFunction function){
        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        //1.获取参数
        HashMap<String, Object> map = ApiUtils.genParamsMap(activity, params);
        // A one-element array, so the anonymous Reject can flip a flag that is read after call();
        // a Reject arriving after call() returns would not stop the success reply.
        final boolean[] rejected = {false};
        //2.跳转到主页
        AndroidRouter.open("toon", "mwapProvider", "/goHome", map).call(new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = true;
                e.printStackTrace();
                LogUtils.i(TAG, "跨模块调用error! toon scanProvider openQRCodeActivity");
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
            }
        });
        //3.回调JS成功
        if (!rejected[0]) {
            function.onCallBack(new CallbackObj(CallbackObj.callback_success,CallbackObj.toClient_msg_success,CallbackObj.toClient_data_success));
        }
    }
}
