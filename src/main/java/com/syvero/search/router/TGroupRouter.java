/*
 * Opens group and group-post screens in the forum module through the "toon" router, passing the
 * caller's activity in an ArrayMap. Both methods send requestCode 0. Any failure is logged through
 * printLog and is not reported back to the caller.
 */
package com.syvero.search.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.Map;

public class TGroupRouter extends TBaseSearchRouter {
    private static final String SCHEME = "toon";

    private static final String HOST_GROUP = "forumProvider";
    private static final String PATH_OPEN_GROUP = "/toForumMainActivity_1";
    private static final String PATH_OPEN_GROUP_POST = "/openRichDetailActivity";

    public static void openTGroup(Activity activity, String code, String groupSource) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        // The group code is sent under the key "forumId".
        params.put("forumId", code);
        params.put("group_source", groupSource);
        params.put("requestCode",0);
        AndroidRouter.open(SCHEME, HOST_GROUP, PATH_OPEN_GROUP, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, HOST_GROUP, PATH_OPEN_GROUP, error);
                    }
                });
    }

    public static void openTGroupPost(Activity activity, String code, String contentId) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("activity", activity);
        params.put("forumId", code);
        params.put("contentId", contentId);
        // Only the post route also carries visitType 0.
        params.put("visitType", 0);
        params.put("requestCode",0);
        AndroidRouter.open(SCHEME, HOST_GROUP, PATH_OPEN_GROUP_POST, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, HOST_GROUP, PATH_OPEN_GROUP_POST, error);
                    }
                });
    }
}
