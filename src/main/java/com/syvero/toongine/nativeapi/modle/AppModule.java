/*
 * Exposes a shutdown action to the page that, once the action gate passes, answers the callback
 * with success and closes the hosting activity.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

@JSMoudle(name = "app")
public class AppModule extends TNModule {

    /**
     * Key looked up in the app's auth map for this action.
     */
    private static final String ACTION_APP_SHUTDOWN = "action_app_shutdown";

    //关闭当前
    @JSMethod(alias = "shutdown")
    public void shutdown(Activity activity, final String data, BridgeWebView view, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_APP_SHUTDOWN)) {
            return;
        }
        // With no callback the activity is not finished either; success is sent before finish().
        if (function == null) {
            return;
        }
        function.onCallBack(new CallbackObj(0,
                "msg-default-success", "data-default-success"));
        activity.finish();
    }
}
