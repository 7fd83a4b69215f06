/*
 * Hands image display off to whatever AndroidRouter has registered under scheme "toon", host
 * "imageProvider" and path "/displayImage".
 */
package com.syvero.tupdateversion.router;

import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ToonImageRouter {
    public static final String scheme = "toon";
    public static final String host = "imageProvider";

    /**
     * The ImageView and URL go into the params map under the keys "view" and "url", and call()
     * runs the route.
     */
    public void displayImage(ImageView imageView, String url) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("view", imageView);
        params.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", params)
                .call();
    }
}
