/*
 * Wraps two calls to the scanProvider host under the toon scheme through AndroidRouter, one
 * checking a bitmap and one handling a decoded URL; routing errors are only logged.
 */
package com.syvero.toongine.nativeapi.router;

import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.Map;

public class QrCodeRouter {
    public String isQrDrawable(Map<String, Object> params) {
        String path = "/decodeBitmap";
        // The routed result is cast to String, so a provider returning any other type throws
        // ClassCastException here.
        return (String) AndroidRouter.open("toon", "scanProvider", path, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.e("QrCode", "判断是否是二维码跨模块调用error，路径为" );
            }
        });
    }

    public void dealDecodeUrl(Map<String, Object> params) {
        String path = "/dealDecodeUrl";
        AndroidRouter.open("toon", "scanProvider", path, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                Log.e("QrCode", "识别二维码跨模块调用error" );
            }
        });
    }
}
