/*
 * Puts an Activity in the parameter map of a version-check request addressed by one URI string.
 * The request is fired without a result or error handler.
 */
package com.syvero.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class UpdateVersionRouter {

    public void checkVersion(Activity activity) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("activity", activity);
        AndroidRouter.open("toon://tupdateversion/checkVersion", parameter).call();
    }

}
