/*
 * Sends an image display request to another module through AndroidRouter, addressed by this
 * class's scheme, host and path constants, with all arguments packed into a map. A rejected route
 * is only logged.
 */
package com.calsatec.emoji.router;

import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ImageModuleRouter extends BaseModuleRouter {
    public static final String HOST = "imageProvider";
    public static final String SCHEME = "toon";
    private static final String PATH_DISPLAY_IMAGE_WITH_OPTIONS = "/displayImageWithOptions";

    /**
     * Volatile together with the double-checked locking in getInstance, so only one instance is
     * created and other threads see it fully built.
     */
    private static volatile ImageModuleRouter instance;

    public static ImageModuleRouter getInstance() {
        if (instance == null) {
            synchronized (ImageModuleRouter.class) {
                if (instance == null) {
                    instance = new ImageModuleRouter();
                }
            }
        }
        return instance;
    }

    public void displayImageWithOptions(View view, String url, int loadResId,
                                         int emptyResId, boolean isCache, boolean isScaleType) {
        // These keys must match what the receiving route reads; the int and boolean arguments are
        // autoboxed into the map.
        HashMap<String, Object> param = new HashMap<>();
        param.put("view", view);
        param.put("url", url);
        param.put("loadResId", loadResId);
        param.put("emptyResId", emptyResId);
        param.put("isCache", isCache);
        param.put("isScaleType", isScaleType);

        AndroidRouter.open(SCHEME, HOST, PATH_DISPLAY_IMAGE_WITH_OPTIONS, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        // The exception itself is dropped; only the route that failed is logged.
                        printLog(ImageModuleRouter.class.getSimpleName(), ImageModuleRouter.SCHEME,
                                ImageModuleRouter.HOST, ImageModuleRouter.PATH_DISPLAY_IMAGE_WITH_OPTIONS);
                    }
                });

    }

}
