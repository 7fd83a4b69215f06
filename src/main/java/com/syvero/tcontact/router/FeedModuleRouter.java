/*
 * Looks up a card's type synchronously from feedProvider by feed id and an optional tag, casting
 * the routed value to String.
 */
package com.syvero.tcontact.router;

import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FeedModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "feedProvider";


    /**
     * 获取名片类型
     *
     * @param feedId
     * @return
     */
    public String getCardType(String feedId, String tag) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("feedId", feedId);
        // A null or empty tag is left out of the map entirely. On a routing error the Reject
        // handler logs the route under the default AndroidRouter tag.
        if (!TextUtils.isEmpty(tag)) {
            param.put("tag", tag);
        }
        return (String) AndroidRouter.open(scheme, host, "/getCardType", param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, "/getCardType");
            }
        });
    }
}
