/*
 * Asks the scanProvider module, through the router, to build a QR code Drawable from the caller's
 * parameter map, which is passed on unchanged.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.Map;

/**
 * 二维码模块路由：由 url 生成二维码图片
 */
public class QrcodeModuleRouter {

    public Drawable getQrDrawable(Map<String, Object> params) {
        return AndroidRouter.open("toon", "scanProvider", "/generateQRCodeDrawable", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Failures are only logged inside the Reject, and nothing is rethrown to the
                // caller.
                Log.e("QrCode", "生成二维码跨模块调用error");
            }
        });
    }
}
