/*
 * Opens the scan module's QR code page for a forum by calling the scanProvider path through
 * AndroidRouter.
 */
package com.syvero.forum.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 扫一扫Router: the QR code of a forum.
 */
public class ScannerModuleRouter extends BaseForumModuleRouter {

    public void openQRCodeActivity(Context context, String feedId, String myFeedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        // feedId and myFeedId travel under their own names in the params map, alongside the
        // context.
        params.put("feedId", feedId);
        params.put("myFeedId", myFeedId);
        AndroidRouter.open("toon", "scanProvider", "/openQRCodeActivity", params).call();
    }
}
