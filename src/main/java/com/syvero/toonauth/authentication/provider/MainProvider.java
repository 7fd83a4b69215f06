/*
 * Forwards requests to open the main screen to the mainProvider route under the toon scheme. The
 * three index-based overloads all funnel into the five-argument one, filling feedId and cardType
 * with null and isClearTask with false. The Uri variant uses a separate route and then finishes
 * the caller.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class MainProvider implements IMainProvider {
    /**
     * Same text as the "index" key put into the route parameters.
     */
    public static final String OPENINDEX = "index";

    @Override
    public void openMainActivity(Context context, Uri uri) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("uri", uri);
        AndroidRouter.open("toon", "mainProvider", "/openyForUri", params).call();
        ((Activity)context).finish();
    }

    @Override
    public void openMainActivityFromMenu(Context context, int index) {
        openMainActivity(context,index, null, null);
    }

    @Override
    public void openMainActivity(Context context, int index, String feedId, String cardType) {
        openMainActivity(context, index, feedId, cardType, false);
    }

    @Override
    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("index", index);
        params.put("feedId", feedId);
        params.put("cardType", cardType);
        params.put("isClearTask", isClearTask);
        AndroidRouter.open("toon", "mainProvider", "/openMainActivityIsClearTask", params).call();
    }
}
