/*
 * Opens the shared search screen through the router and tags the request with a fixed scene value.
 */
package com.syvero.content.topline.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ToplineRouter {

    public static final String scheme = "toon";

    public static final String host = "tsearchProvider";
    public static final String SCENE = "scene_dynamic";

    public void openSearchActivity(Activity activity) {

        Map<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);
        // The search provider receives "scene_dynamic" under the "scene" key.
        params.put("scene", SCENE);
        AndroidRouter.open(scheme, host, "/openTSearchActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });

    }

}
