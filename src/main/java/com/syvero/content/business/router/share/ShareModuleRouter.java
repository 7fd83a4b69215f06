/*
 * Opens the share panel by routing to the handler registered under the "toon" scheme and
 * "shareProvider" host at "/openSharePanel", passing the activity and the share bean in a map; a
 * routing failure is only logged.
 */
package com.syvero.content.business.router.share;

import android.app.Activity;

import com.syvero.content.business.router.BaseRouter;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.util.ContentLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ShareModuleRouter extends BaseRouter {
    private static final String scheme = "toon";
    private static final String host = "shareProvider";

    public static void openSharePanel(Activity activity, ShareBean bean) {
        // Values travel by key in a plain map, so these key strings are the contract with whatever
        // handles "/openSharePanel".
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);

        AndroidRouter.open(scheme, host, "/openSharePanel", params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // Only the tag and path are logged; the exception itself is discarded.
                ContentLog.log_e("ShareModuleRouter", "/openSharePanel");
            }
        });
    }

}
