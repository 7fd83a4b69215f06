/*
 * Opens a topic's detail without depending on the module that owns it. Every argument goes into
 * one map, and AndroidRouter is asked for the forumProvider's /openRichDetailActivity path.
 */
package com.syvero.forum.content.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 小组Router: opens a topic's detail through the forum provider.
 */
public class ForumAssistRouter extends BaseModuleRouter {

    public void openRichDetailActivity(Activity activity, String contentId, String forumId, String feedId, int visitType, int requestCode) {
        HashMap<String, Object> params = new HashMap<>();
        // The keys must match the names the provider reads; the int arguments are boxed to Integer
        // when they are put in the map.
        params.put("activity", activity);
        params.put("contentId", contentId);
        params.put("forumId", forumId);
        params.put("feedId", feedId);
        params.put("visitType", visitType);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "forumProvider", "/openRichDetailActivity", params).call();
    }
}
