/*
 * Builds the router request for a dialog in the view module. The CPromise from AndroidRouter.open
 * is returned without being called, so the caller decides how to invoke it and handle its result.
 */
package com.syvero.search.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class TVoiceRouter {
    private static final String SCHEME = "toon";
    private static final String HOST_VIEW = "viewProvider";
    private static final String PATH_DIALOG_UTILS = "/dialogUtils";

    public static CPromise openAuthDeniedDialog(Context context, String title, String message, String btnRightText, boolean isNotCancel, boolean isVersionUpdate) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("title", title);
        map.put("message", message);
        // The button text is sent under the key "btnRightContent".
        map.put("btnRightContent", btnRightText);
        map.put("isNotCancel", isNotCancel);
        map.put("isVersionUpdate", isVersionUpdate);
        return AndroidRouter.open(SCHEME,HOST_VIEW,PATH_DIALOG_UTILS,map);
    }
}
