/*
 * Forwards image display and bitmap compression requests to other modules through AndroidRouter.
 * The four display methods put a view, a URL or Base64 string and optional resource ids into a
 * map, then fire the route without looking at any result. The two compression methods go to the
 * separate native host and return the promise, so the caller can read the outcome.
 */
package com.syvero.card.router;

import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ImageModuleRouter extends BaseModuleRouter {
    public final String scheme = "toon";
    public final String host = "imageProvider";
    public final String nativeHost = "nativeProvider";

    /**
     * resId goes out under "emptyResId", the same key displayImageWithLoading uses for its failure
     * image.
     */
    public void displayImageWithEmpty(View view, String urlOrBase64, int resId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", urlOrBase64);
        map.put("emptyResId", resId);
        // call() gets no Resolve or Reject, so nothing here reacts to success or failure.
        AndroidRouter.open(scheme, host, "/displayImageWithEmpty", map).call();
    }

    /**
     * @param loadResId  加载中的图
     * @param emptyResId 失败的图
     */
    public void displayImageWithLoading(View view, String urlOrBase64, int loadResId, int emptyResId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", view);
        map.put("url", urlOrBase64);
        map.put("loadResId", loadResId);
        map.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, "/displayImageWithLoading", map).call();
    }

    /**
     * Plain display sends only the view and the source, with no placeholder ids.
     */
    public void displayImage(ImageView imageView, String urlOrBase64) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", imageView);
        map.put("url", urlOrBase64);
        AndroidRouter.open(scheme, host, "/displayImage", map).call();
    }

    public void displayImageWithOptions(ImageView imageView, String urlOrBase64, int emptyResId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", imageView);
        map.put("url", urlOrBase64);
        map.put("emptyResId", emptyResId);
        AndroidRouter.open(scheme, host, "/displayImageWithOptions", map).call();
    }

    /**
     * Returns the promise unresolved; the compressed result has to be read from it by the caller.
     */
    public CPromise<Object> compressBitmap(String imgPath) {
        Map<String, Object> map = new HashMap<>();
        map.put("imgPath", imgPath);
        return AndroidRouter.open(scheme, nativeHost, "/compressBitmap", map);
    }

    /**
     * The crop width and height are sent exactly as given, with no range check here.
     */
    public CPromise<Object> compressBitmapEdge(String imgPath, int picCropWidth, int picCropHeight) {
        Map<String, Object> map = new HashMap<>();
        map.put("imgPath", imgPath);
        map.put("picCropWidth", picCropWidth);
        map.put("picCropHeight", picCropHeight);
        return AndroidRouter.open(scheme, nativeHost, "/compressBitmapEdge", map);
    }
}
