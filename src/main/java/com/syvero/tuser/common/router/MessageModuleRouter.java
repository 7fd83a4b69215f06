/*
 * Groups three AndroidRouter requests to a message module. getIMLogPath returns the CPromise
 * without calling it, so the caller drives it. clearCache hands an Integer result to the caller's
 * Resolve. openNewMsgSet passes an Activity.
 */
package com.syvero.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MessageModuleRouter {

    public CPromise getIMLogPath() {
        return AndroidRouter.open("tmail", "message", "/getIMLogPath");
    }

    public void clearCache(Resolve<Integer> resolve) {
        // returnOnMainThread is applied before call, so the supplied Resolve is invoked through
        // that main-thread setting rather than directly.
        AndroidRouter.open("tmail", "message", "/clearImLocalCache").returnOnMainThread().call(resolve);
    }

    public void openNewMsgSet(Activity activity) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("activity", activity);
        // Any failure reported to the Reject callback has its message printed to standard output.
        AndroidRouter.open("tmail", "message", "/openNewMsgSet", parameter).call(new Reject() {
            @Override
            public void call(Exception e) {
                System.out.println(e.getMessage());
            }
        });
    }
}
