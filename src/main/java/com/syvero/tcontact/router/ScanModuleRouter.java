/*
 * Opens the scan screen of scanProvider for an activity, passing handleResult and requestCode as
 * Integer values; the call is made at once with no error handler.
 */
package com.syvero.tcontact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ScanModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "scanProvider";
    private static final String path_openScan = "/openScan";
    
    public void openScan(Activity activity, int handleResult, int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("handleResult", handleResult);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openScan, params).call();
    }
}
