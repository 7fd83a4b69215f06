/*
 * Opens a single chat through the messageProvider route with parameters built from the activity
 * and the page data, after the per-action gate passes. Only a router rejection is reported back,
 * as -1 with the default failure texts; success sends nothing.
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

@JSMoudle(name = "chat")
public class ChatModule extends TNModule {

    private static final String TAG = ChatModule.class.getSimpleName();

    /**
     * The value is the auth-map key checked for openChat.
     */
    private static final String ACTION_CHAT_CHOOSECARD = "action_chat_openChat";

    //打开聊天
    @JSMethod(alias = "openChat")
    public void openChat(final Activity activity, final String data, BridgeWebView view, final ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_CHAT_CHOOSECARD)) {
            return;
        }
        // A null callback stops the call before the chat route is opened.
        if (function == null) {
            return;
        }
        String openSingleChatActivityById = "/openSingleChatActivityById";
        HashMap<String, Object> params = ApiUtils.genParamsMap(activity, data);
        // There is no rejected flag here, so the callback is never invoked on success.
        AndroidRouter.open("toon", "messageProvider", openSingleChatActivityById, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon messageProvider openSingleChatActivityById");
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
            }
        });
    }
}
