/*
 * Routes to the web-app UI host, either to open a page by URL or to open its search activity.
 */
package com.syvero.content.topline.common.router;

import android.app.Activity;

import com.syvero.content.business.router.BaseRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ToplineWebAppRouter extends BaseRouter {
    public static final String scheme = "toon";
    public static final String host = "tnwebappui";

    /**
     * @Title: openWebApp
     * @param: act Activity
     * @param: appUrl 要打开的页面
     */
    public void openWebApp(Activity act, String appUrl) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("activity", act);
        params.put("appUrl", appUrl);
        // The target page travels under the "appUrl" key to /openapp.
        AndroidRouter.open(scheme, host, "/openapp", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * This overload sends only the activity, and its path is /openTSearchActivity, not /openapp.
     */
    public void openWebApp(Activity activity){
        Map<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);

        AndroidRouter.open(scheme, host, "/openTSearchActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }
}
