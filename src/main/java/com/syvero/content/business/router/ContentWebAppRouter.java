/*
 * Opens web apps by sending "toon" routes through AndroidRouter, with a parameter map that holds
 * the calling activity and the target address. If routing fails, the Reject callback only prints
 * the stack trace, so callers get no failure signal.
 */
package com.syvero.content.business.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ContentWebAppRouter extends BaseRouter{
    public static final String host = "tnwebappui";
    public static final String scheme = "toon";

    /**
     * Routes to the openapp path on the tnwebappui host; ReportListPresenter uses it to open its
     * help page.
     */
    public void openWebApp(Activity activity, String appUrl){
        HashMap<String, Object> params=new HashMap<>(8);
        params.put("activity", activity);
        params.put("appUrl",appUrl);
        AndroidRouter.open(scheme, host,"/openapp",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Goes to a different host, WorkbenchProvider, and sends an auth level and a jump address
     * instead of an app address.
     */
    public void openWebApp(Activity activity, String authLevel, String jumpURL){
        HashMap<String, Object> params=new HashMap<>(8);
        params.put("activity", activity);
        params.put("authLevel",authLevel);
        params.put("jumpURL", jumpURL);
        AndroidRouter.open(scheme, "WorkbenchProvider","/openAppWithAuthLevel",params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }
}
