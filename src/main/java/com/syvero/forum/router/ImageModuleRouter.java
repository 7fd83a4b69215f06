/*
 * Routes image display, big-image and gallery requests to the imageProvider host of the toon
 * scheme. Each method copies its arguments into a map under fixed keys and opens one path through
 * AndroidRouter. displayImage and the two big-icon methods just call() it. displayImageWithOptions
 * and openPhotoAlbumActivity pass a Reject that forwards the route to printLog, so a failed route
 * is reported rather than handled.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * 图片模块router
 */
public class ImageModuleRouter extends BaseForumModuleRouter {
    public final static String scheme = "toon";
    private final static String host = "imageProvider";
    private final static String path_displayImage = "/displayImage";
    /**
     * 使用控件请求图片 使用默认配置
     */
    public void displayImage(ImageView imageView, String url) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("view", imageView);
        map.put("url", url);
        AndroidRouter.open(scheme, host, path_displayImage, map).call();
    }

    /**
     * 使用url请求图片,参数可以自己指定
     */
    private final static String path_displayImageWithOptions = "/displayImageWithOptions";

    /**
     * Takes a plain View, not only an ImageView as displayImage does.
     */
    public void displayImageWithOptions(View imageView, String url, int loadResId, int emptyResId, boolean isCache, boolean scaleType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("view", imageView);
        param.put("url", url);
        param.put("loadResId", loadResId);
        param.put("emptyResId", emptyResId);
        param.put("isCache", isCache);
        // The boolean parameter scaleType is sent under the key isScaleType.
        param.put("isScaleType", scaleType);
        // getValue's return is discarded, and the Reject only reports the failed route through
        // printLog.
        AndroidRouter.open(scheme, host, path_displayImageWithOptions, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ImageModuleRouter.class.getSimpleName(), scheme, host, path_displayImageWithOptions);
            }
        });
    }

    /**
     * 打开大图，截取minetype为图片的文件显示大图  imagePath为绝对路径
     */
    private final static String path_openBigIcon = "/openBigIcon";

    public void openBigIcon(Activity activity, String imagePath) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", imagePath);
        // zoom is fixed at 0 here and in openBigIconByIcon, so callers cannot choose it.
        map.put("zoom", 0);
        AndroidRouter.open(scheme, host, path_openBigIcon, map).call();
    }

    /**
     * 打开大图，截取minetype为图片的文件显示大图  imagePath为绝对路径
     * defaultIcon 默认大头像
     */
    private final static String path_openBigIconByIcon = "/openBigIconByIcon";
    public void openBigIconByIcon(Activity activity, String imagePath, int defaultIcon) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("imagePath", imagePath);
        map.put("zoom", 0);
        // Apart from the path, defaultIcon is the only key that differs from openBigIcon.
        map.put("defaultIcon", defaultIcon);
        AndroidRouter.open(scheme, host, path_openBigIconByIcon, map).call();
    }

    private final static String path_openGalleryActivity = "/openGalleryActivity";
    /**
     * The method name differs from the route it opens, /openGalleryActivity. requestCode goes into
     * the map rather than to startActivityForResult.
     */
    public void openPhotoAlbumActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, int limitPickPhoto, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("filterMimeTypes", filterMimeTypes);
        params.put("singlePhoto", singlePhoto);
        params.put("limitPickPhoto", limitPickPhoto);
        params.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openGalleryActivity, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_openGalleryActivity);
            }
        });
    }
}
