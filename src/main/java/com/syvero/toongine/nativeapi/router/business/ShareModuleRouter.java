/*
 * Routes share actions to the shareProvider host under the toon scheme through AndroidRouter: one
 * call opens the share panel for a ShareBean, the other forwards activity-result values. Both
 * build a new map per call and log the scheme, host and path if routing fails.
 */
package com.syvero.toongine.nativeapi.router.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.toongine.utils.log.LogUtils;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class ShareModuleRouter {

    /**
     * Public, so other code can reuse the same scheme and host; the path constants stay private.
     */
    public static final String host = "shareProvider";
    public static final String scheme = "toon";
    private static final String path_openSharePanel = "/openSharePanel";
    private static final String path_shareResult = "/shareResult";

    public void openSharePanel(Activity activity, ShareBean shareBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", shareBean);
        AndroidRouter.open(scheme, host, path_openSharePanel, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(ShareModuleRouter.class.getSimpleName(), "跨模块调用error! scheme:%s  host:%s path:%s", scheme, host, path_openSharePanel);
            }
        });
    }

    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        // The int codes are autoboxed to Integer in the map, and the Intent is stored as given,
        // even when null.
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);
        AndroidRouter.open(scheme, host, path_shareResult, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                LogUtils.i(ShareModuleRouter.class.getSimpleName(), "跨模块调用error! scheme:%s  host:%s path:%s", scheme, host, path_shareResult);
            }
        });
    }
}
