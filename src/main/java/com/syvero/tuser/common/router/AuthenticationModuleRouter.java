/*
 * Hands an Activity to another module through AndroidRouter, addressed by fixed scheme, host and
 * path constants. The request is fired with call() and no result or error handler attached.
 */
package com.syvero.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "bjrealname";
    private static final String PATH = "/authenCertificatedVC";

    public void authenCertificatedVC(Activity activity) {
        Map<String, Object> parameter = new HashMap<>(4);
        parameter.put("activity", activity);
        AndroidRouter.open(SCHEME, HOST, PATH, parameter).call();
    }

}
