/*
 * Exposes group chat actions to JavaScript under the "groupChat" module. Each call forwards the
 * page's arguments to a messageProvider route on AndroidRouter. openGroupChat and joinGroupChat
 * reply immediately with success unless the route rejects during call(). create instead waits for
 * a GlobalEventBus event and returns that event's data to the page.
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

@JSMoudle(name = "groupChat")
public class GroupChatModule extends TNModule {
    private static final String TAG = GroupChatModule.class.getSimpleName();

    @JSMethod(alias = "openGroupChat")
    public void openGroupChat(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(activity, dataFromJS);
            // This flag ensures the immediate success reply is skipped when the Reject callback
            // has already sent failure.
            final boolean[] rejected = {false};
            AndroidRouter.open("toon", "messageProvider", "/openGroupChatActivityByNo", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    LogUtils.i(TAG, "跨模块调用error! toon messageProvider openGroupChatActivityByNo");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }

    @JSMethod(alias = "create")
    public void create(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            // 106: new group chat created event
            GlobalEventBus.register(this, 106, (GlobalBean globalBean) -> {
                Object data = globalBean.getValue().getData();
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", String.valueOf(data)));
            });
            String scheme = "toon";
            String host = "messageProvider";
            String routerPath = "/createGroupChat";
            HashMap map = ApiUtils.genParamsMap(activity, 10028, dataFromJS);
            // No immediate success reply is sent here. The page hears success only from the event
            // listener above, or failure from this Reject.
            AndroidRouter.open(scheme, host, routerPath, map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    LogUtils.i(TAG, "跨模块调用error! toon messageProvider createGroupChat");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    e.printStackTrace();
                }
            });
        }
    }

    @JSMethod(alias = "joinGroupChat")
    public void joinGroupChat(Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            String scheme = "toon";
            String host = "messageProvider";
            String routerPath = "/joinGroupChat";
            // The map is built with code 10029, and create uses 10028. Each route receives its own
            // code through genParamsMap.
            HashMap map = ApiUtils.genParamsMap(activity, 10029, dataFromJS);
            final boolean[] rejected = {false};
            AndroidRouter.open(scheme, host, routerPath, map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    rejected[0] = true;
                    e.printStackTrace();
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
            if (!rejected[0]) {
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
            }
        }
    }
}
