/*
 * Delegates image display to another module. The target View and the image url go into the
 * parameter map, and the request is fired through AndroidRouter with no result or error handling.
 */
package com.syvero.tuser.common.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class ToonImageRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "imageProvider";
    private static final String PATH = "/displayImage";

    public void displayImage(View view, String url) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("view", view);
        parameter.put("url", url);
        AndroidRouter.open(SCHEME, HOST, PATH, parameter).call();
    }

}
