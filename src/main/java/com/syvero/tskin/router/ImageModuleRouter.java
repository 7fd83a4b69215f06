package com.syvero.tskin.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "imageProvider";

    /**
     * 显示头像
     */
    public void displayImage(View view, String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        AndroidRouter.open(scheme, host, "/displayImage", params).call();
    }

    /**
     * 显示头像提供默认图
     */
    public void displayImageWithEmpty(View view, String url, int emptyResId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", view);
        params.put("url", url);
        // The int is stored boxed as an Integer under the key emptyResId.
        params.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, "/displayImageWithEmpty", params).call();
    }
}
