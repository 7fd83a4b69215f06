package com.syvero.content.topline.common.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.topline.common.config.ToplineBundleConfig;
import com.syvero.content.topline.detail.impl.TopLineDetailActivity;
import com.syvero.content.topline.topline.special.SpecialActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

@RouterModule(host = "topline", scheme = "toon")
public class ContentToplineProvider implements IRouter {

    @RouterPath("/init_main_topline")
    public static void initMainTopLine(final Activity activity) {
        // The initial capacity of 2 fits the two entries that are put into the map.
        Map<String, Object> params = new HashMap<>(2);
        params.put("activity", activity);
        // The manager class is named by a string, and the receiving provider resolves it.
        params.put("className", "com.syvero.content.topline.provider.TopLineMainViewManager");
        // The Reject body is empty, so a routing failure ends here without being reported.
        AndroidRouter.open("toon", "MainFunctionProvider", "/openInMainActivity", params).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * Unlike the other two entry points, this one is an instance method.
     */
    @RouterPath("/special_activity")
    public void openSpecialActivity(Activity mContext, String specialId) {
        Intent intent = new Intent(mContext, SpecialActivity.class);
        // The key is shared through ToplineBundleConfig so that both sides use the same name.
        intent.putExtra(ToplineBundleConfig.SPECIALID, specialId);
        mContext.startActivity(intent);
    }

    @RouterPath("/detail")
    public static void detail(Activity activity, String content_id, String file_url) {
        // Nothing opens if either value is null, but empty strings still pass this check.
        if (content_id != null && file_url != null) {
            Intent intent = new Intent(activity, TopLineDetailActivity.class);
            intent.putExtra("content_id", content_id);
            intent.putExtra("file_url", file_url);
            activity.startActivity(intent);
        }
    }


}
