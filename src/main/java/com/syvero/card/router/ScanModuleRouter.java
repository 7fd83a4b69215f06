/*
 * Reaches the scan module to build a QR code drawable from a URL, or to open the scanner screen
 * from an activity.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class ScanModuleRouter extends BaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "scanProvider";
    private static final String path_generateQRCodeDrawable = "/generateQRCodeDrawable";
    private static final String path_openScan = "/openScan";

    /**
     * Returns the promise unresolved; the caller reads the drawable from it.
     */
    public CPromise generateQRCodeDrawable(String url) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        return AndroidRouter.open(scheme, host, path_generateQRCodeDrawable, map);
    }

    public void openScan(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // handleResult and requestCode are fixed at 0 and 100 for every call, whatever the
        // activity.
        map.put("handleResult", 0);
        map.put("requestCode", 100);
        AndroidRouter.open(scheme, host, path_openScan, map)
                .call();
    }
}
