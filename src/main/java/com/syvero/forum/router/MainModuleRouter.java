/*
 * Opens the main framework's main activity on a tab by calling the mainFunctionProvider path
 * through AndroidRouter.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 主框架Router: back to the main screen on a tab.
 */
public class MainModuleRouter extends BaseForumModuleRouter {

    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        HashMap<String, Object> params = new HashMap<>();
        // context must be an Activity, because it is cast before it goes into the map; the
        // activity and the tab index are the parameters sent.
        params.put("activity", (Activity) context);
        params.put("index", index);
        AndroidRouter.open("toon", "mainFunctionProvider", "/openMainActivity", params).call();
    }
}
