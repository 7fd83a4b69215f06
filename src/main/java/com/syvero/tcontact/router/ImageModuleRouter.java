/*
 * Asks imageProvider to load an image URL into a view; the second variant also passes a resource
 * id under emptyResId. Both calls fire at once with no result or error handler.
 */
package com.syvero.tcontact.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "imageProvider";

    public void displayImage(View imageView, String imageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", imageView);
        params.put("url", imageUrl);
        AndroidRouter.open(scheme, host, "/displayImage", params).call();
    }

    /**
     * The resource id is boxed to Integer and goes to its own /displayImageWithEmpty route, not to
     * /displayImage.
     */
    public void displayImageWithEmpty(View imageView, String imageUrl, int emptyResourceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("view", imageView);
        params.put("url", imageUrl);
        params.put("emptyResId", emptyResourceId);
        AndroidRouter.open(scheme, host, "/displayImageWithEmpty", params).call();
    }
}
