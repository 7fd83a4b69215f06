/*
 * Forwards each wallet request to the qrcodeScannerProvider through AndroidRouter as a call on a
 * path, using one shared instance that holds no state. Four of the calls put the caller's context
 * into the router params. checkInnerWhite and clearPlatformSignCache send only the path.
 */
package com.syvero.transportation.qrcodescan.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * Calls the ride QR code provider (toon://qrcodeScannerProvider) through the router.
 */
public class QrcodeScannerRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "qrcodeScannerProvider";
    private static final QrcodeScannerRouter INSTANCE = new QrcodeScannerRouter();

    public static QrcodeScannerRouter getInstance() {
        return INSTANCE;
    }

    public void openQrcodeScannerActivity(Context context) {
        open("/openQrcodeScannerActivity", context);
    }

    public void getRiskControl(Context context) {
        open("/getRiskControl", context);
    }

    public void getAccountInfo(Context context) {
        open("/getAccountInfo", context);
    }

    public void loadRedirecturl(Context context) {
        open("/loadRedirecturl", context);
    }

    public void checkInnerWhite(Context context) {
        AndroidRouter.open(SCHEME, HOST, "/checkInnerWhite").call();
    }

    public void clearPlatformSignCache(Context context) {
        AndroidRouter.open(SCHEME, HOST, "/clearPlatformSignCache").call();
    }

    /**
     * Builds a fresh params map on every call, with the context under the key "context", and fires
     * the call at once; any result of call() is not read here.
     */
    private void open(String path, Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        AndroidRouter.open(SCHEME, HOST, path, params).call();
    }
}
