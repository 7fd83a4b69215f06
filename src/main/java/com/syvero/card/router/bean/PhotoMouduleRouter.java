/*
 * Packs the gallery-picker arguments into one map and sends them as a single route call through
 * AndroidRouter, using this instance's scheme and the shared static host. The call is
 * fire-and-forget: nothing is returned, and a rejected route is only logged through the inherited
 * printLog.
 */
package com.syvero.card.router.bean;

import android.app.Activity;

import com.syvero.card.router.BaseModuleRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class PhotoMouduleRouter extends BaseModuleRouter {

    public final String scheme;
    public static final String host = "photoProvider";

    public PhotoMouduleRouter() {
        super();
        scheme = "toon";
    }

    /**
     * Opens the gallery through the router under scheme "toon" and host "photoProvider";
     * the route receives activity, filterMimeTypes, singlePhoto, limitPickPhoto and requestCode.
     */
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Map<String, Object> params;
        params = new HashMap<>();
        params.put("activity", activity);
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", requestCode);
        // The path string here must match the one given to printLog. On rejection the exception is
        // dropped and only the scheme, host and path are logged.
        AndroidRouter.open(scheme, host, "/openGalleryActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/openGalleryActivity");
            }
        });
    }
}
