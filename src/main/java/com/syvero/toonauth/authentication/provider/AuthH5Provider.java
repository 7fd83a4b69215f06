/*
 * Registers a JavaScript bridge module with one method that lets web content start a face liveness
 * check. The method hands the calling activity, the raw parameter string and the reply callback to
 * FaceCheckLogicForH5.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;

import com.syvero.toonauth.authentication.logic.FaceCheckLogicForH5;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

@JSMoudle(
        group = "tcCertEngin",
        name = "housekeeping"
)
public class AuthH5Provider extends TNModule{
    @JSMethod(alias = "checkFaceImageEngin")
    public void callFaceCheck(Activity activity, String params, BridgeWebView webView, ICallBackFunction function){
        // A new logic object is built for each call, so no check state is shared between requests.
        new FaceCheckLogicForH5(activity, params, function).startLivingCheck();

    }
}
