/*
 * Maps three JS calls of the "toonflash" module to doorguardProvider routes in the "toon" scheme.
 * Each method parses data into a map without the activity, then adds the activity under "context"
 * so the target route receives it. None of the three sends a success callback: JS is called back
 * only from the Reject handler, when the router rejects the route.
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

@JSMoudle(name = "toonflash")
public class ToonFlashModule extends TNModule{
    private static final String TAG = ToonFlashModule.class.getSimpleName();

    /**
     * Opens /openDoorGuardMainActivity with the page's params plus the context entry; a rejection
     * is logged and reported as failure.
     */
    @JSMethod(alias = "openHome")
    public void openHome(Activity activity, String data, BridgeWebView wv, final ICallBackFunction function){

        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        //1.获取参数
        HashMap<String, Object> params = ApiUtils.genParamsMap(data);
        // This is put after parsing, so a "context" entry sent by the page is replaced by the
        // activity.
        params.put("context", activity);

        AndroidRouter.open("toon", "doorguardProvider", "/openDoorGuardMainActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon doorguardProvider openDoorGuardMainActivity");
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
            }
        });
    }

    /**
     * Opens the same /openDoorGuardMainActivity route as openHome with the same parameters; only
     * the log text differs.
     */
    @JSMethod(alias = "showUserMainView")
    public void showUserMainView(Activity activity, String data, BridgeWebView wv, final ICallBackFunction function){

        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        //1.获取参数
        HashMap<String, Object> params = ApiUtils.genParamsMap(data);
        params.put("context", activity);

        AndroidRouter.open("toon", "doorguardProvider", "/openDoorGuardMainActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon toonflash showUserMainView");
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
            }
        });
    }

    /**
     * Opens /openDoorGuard instead; the params and failure handling match the other two methods.
     */
    @JSMethod(alias = "doorgrandSet")
    public void doorgrandSet(Activity activity, String data, BridgeWebView wv, final ICallBackFunction function){

        if (prepareCheck(activity)) {
            return;
        }

        if (function == null) {
            return;
        }

        //1.获取参数
        HashMap<String, Object> params = ApiUtils.genParamsMap(data);
        params.put("context", activity);

        AndroidRouter.open("toon", "doorguardProvider", "/openDoorGuard", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(TAG, "跨模块调用error! toon toonflash doorgrandSet");
                function.onCallBack(new CallbackObj(CallbackObj.callback_failure, CallbackObj.toClient_msg_failure,CallbackObj.toClient_data_failure));
            }
        });
    }
}
