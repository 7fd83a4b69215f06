/*
 * Opens the forum main page for a given forum id by routing to the forum host.
 */
package com.syvero.content.topline.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ToplineGroupRouter {

    public static final String scheme = "toon";

    public static final String host = "forum";

    /**
     * @param forumId 论坛id
     */
    public void openFroumMain(Activity activity, String forumId) {
        Map<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);
        params.put("forumId", forumId);
        // Sends the activity and forumId to /forumMain, and a failure only prints its stack trace.
        AndroidRouter.open(scheme, host, "/forumMain", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

}
