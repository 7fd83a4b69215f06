/*
 * Exposes a router-reachable method that opens the gallery picker. The method's arguments are
 * copied one by one into a GalleryConfig builder, and the built config goes with the request code
 * to GalleryActivity. Nothing is kept between calls, so each call builds a fresh config.
 */
package com.syvero.toon.photo.provider;

import android.app.Activity;

import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.toon.photo.gallery.GalleryConfig;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

/**
 * This host and scheme, together with the path on the method below, identify the route for the
 * router library.
 */
@RouterModule(host = "photoProvider", scheme = "toon")
public class PhotoProvider {
    /**
     * 打开toon图片选择器
     * @param activity 当前activity
     * @param  filterMimeTypes 过滤的文件类型
     * @param  singlePhoto 是否是单图
     * @param hasOriginalPic 是否有原图选项
     * @param limitPickPhoto 限制图片选择的个数
     * @param isHavePreView  是否有预览选项
     * @param requestCode 打开选择器的请求码
     */
    @RouterPath("/openGalleryActivity")
    public void openGalleryActivity(Activity activity, String[] filterMimeTypes, boolean singlePhoto, boolean hasOriginalPic,
                                                   int limitPickPhoto, boolean isHavePreView, int requestCode){
        // All setters run before build(), so the config is complete before the activity is opened.
        GalleryConfig config = new GalleryConfig.Build()
                .setFilterMimeTypes(filterMimeTypes)
                .setSinglePhoto(singlePhoto)
                .setHasOriginalPic(hasOriginalPic)
                .setLimitPickPhoto(limitPickPhoto)
                .setHavePreView(isHavePreView)
                .build();
        // The request code is passed on unchanged.
        GalleryActivity.openActivity(activity, config, requestCode);
    }

}
