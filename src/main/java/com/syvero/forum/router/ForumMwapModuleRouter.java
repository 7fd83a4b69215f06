/*
 * Opens a general web page through the mwapProvider host. openCommonWeb puts the Activity, url,
 * card feed id, title, backLeft and request code in a map, routes it with call, and logs failures
 * through printLog.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumMwapModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "mwapProvider";

    private static final String path_openCommonWeb = "/openCommonWeb";

    /**
     * 打开通用网页
     */
    public void openCommonWeb(Activity activity,
                              String url, String cardFeedId,
                              String title, String backLeft, int requestCode) {
        // Capacity 8 gives a resize threshold of 6 at the default load factor, matching the six
        // entries put below.
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("activity", activity);
        params.put("url", url);
        params.put("cardFeedId", cardFeedId);
        params.put("title", title);
        params.put("backLeft", backLeft);
        // requestCode is autoboxed to Integer for the Object-valued map.
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openCommonWeb, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, path_openCommonWeb);
                    }
                });
    }
}
