/*
 * Opens the scanner by calling the "/openScan" route on "scanProvider", passing the calling
 * Activity and a request code under "activity" and "requestCode".
 */
package com.syvero.tuser.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ScanModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "scanProvider";
    private static final String PATH = "/openScan";

    public ScanModuleRouter() {
    }

    public void openScan(Activity context, int requestCode) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", context);
        // The request code is autoboxed to an Integer for the map.
        params.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, HOST, PATH, params).call();
    }
}
