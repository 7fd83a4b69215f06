package com.valsalin.tmwap;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.valsalin.tmwap.activity.CommonWebActivity;
import com.valsalin.tmwap.toonprotocol.RouterTMwap;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "mwap", scheme = "toon")
public class MwapProvider implements IRouter {

    private static final String TAG = MwapProvider.class.getSimpleName();

    @RouterPath("/openapp")
    public static void openapp(Activity activity, String appUrl) {
        // A null activity, or an empty or whitespace-only URL, is logged and ignored.
        if (activity == null || TextUtils.isEmpty(appUrl) || appUrl.trim().length() == 0) {
            Log.e(TAG, "params is null");
            return;
        }
        if (isToonProtocal(activity, appUrl)) {
            RouterTMwap.getInstance(activity).openUri(activity, appUrl, true);
        } else {
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("TMWAP_APP_URL", appUrl);
            activity.startActivity(intent);
        }
    }

    public static boolean isToonProtocal(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Only a return of exactly 1 counts as a recognised URL.
        return RouterTMwap.getInstance(activity).openUri(activity, url, false) == 1;
    }
}
