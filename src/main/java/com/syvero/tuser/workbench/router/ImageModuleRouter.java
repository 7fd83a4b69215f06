/*
 * Shows images through the "imageProvider" host: the target View and URL go into the parameter
 * map, and the "/displayImageWithEmpty" variant also sends a resource id for the empty state.
 */
package com.syvero.tuser.workbench.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "imageProvider";


    public void displayImage(View view, String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", map).call();
    }

    public void displayImageWithEmpty(View view, String url, int emptyResId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", url);
        // The int is autoboxed to an Integer in the Object map.
        map.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, "/displayImageWithEmpty", map).call();
    }
}
