/*
 * Exposes one bridge call, "openFrame", under the "frame" module. It builds a parameter map from
 * the activity, the code 21000 and the page's JSON, then opens the TcreaderProvider
 * "/openVcardReader" route through AndroidRouter.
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

@JSMoudle(name = "frame")
public class FrameModule extends TNModule {
    private static final String TAG = FrameModule.class.getSimpleName();
    public static final String ACTION_FRAME_OPEN_FRAME = "ACTION_FRAME_OPEN_FRAME"; //打开frame

    @JSMethod(alias = "openFrame")
    public void openFrame(final Activity activity, String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity)) return;
        if (callBack != null) {
            HashMap map = ApiUtils.genParamsMap(activity, 21000, dataFromJS);
            // Only a routing failure produces a reply here. A successful open sends nothing back
            // to the page.
            AndroidRouter.open("toon", "TcreaderProvider", "/openVcardReader", map).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                    LogUtils.i(TAG, "跨模块调用error! toon frameProvider openFrameByFeedId");
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                }
            });
        }
    }
}
