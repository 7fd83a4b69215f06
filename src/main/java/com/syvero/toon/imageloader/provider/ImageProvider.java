/*
 * Exposes image-display entry points that all forward to the ToonImageLoader singleton and differ
 * only in the ToonDisplayImageConfig each one builds. The class carries a router module annotation
 * (scheme toon, host imageProvider), and every method carries a path, so callers reach a method
 * through its route with a view and an image path. No method keeps state: each call builds a fresh
 * config, or passes none, and hands path, view and config to displayImage.
 */
package com.syvero.toon.imageloader.provider;

import android.view.View;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "imageProvider", scheme = "toon")
public class ImageProvider {

    @RouterPath("/displayImage")
    public void displayImage(View imageView, String path) {
        // Passes no config, so the loader's own defaults decide caching, placeholders and scaling.
        ToonImageLoader.getInstance().displayImage(path, imageView);
    }

    @RouterPath("/displayImageWithCache")
    public void displayImageWithCache(View imageView, String path, boolean showCache) {
        // Turns on memory caching, disk caching and EXIF handling, and sets no placeholders, so
        // nothing is shown while loading or on failure unless the loader's defaults supply an
        // image.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }

    @RouterPath("/displayImageWithEmpty")
    public void displayImageWithEmpty(View imageView, String path, int emptyImgId) {
        // One drawable id serves both an empty path and a failed load, so the user sees the same
        // fallback image in either case; no caching options are set here.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(emptyImgId)
                .showImageOnFail(emptyImgId)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }

    @RouterPath("/displayImageWithLoading")
    public void displayImageWithLoading(View imageView, String path, int loadingImgId, int emptyImgId) {
        // Adds a loading placeholder on top of the shared empty and failure drawable.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadingImgId)
                .showImageForEmptyUri(emptyImgId)
                .showImageOnFail(emptyImgId)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }

    @RouterPath("/displayImageWithLoadCache")
    public void displayImageWithLoadCache(View imageView, String path, int loadingImgId, int emptyImgId, boolean showCache) {
        // showCache switches memory and disk caching together, and the scale type is fixed at
        // NONE, the same value displayImageWithOptions uses when showReal is true.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadingImgId)
                .showImageForEmptyUri(emptyImgId)
                .showImageOnFail(emptyImgId)
                .cacheInMemory(showCache)
                .cacheOnDisk(showCache)
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }

    @RouterPath("/displayImageWithOptions")
    public void displayImageWithOptions(View imageView, String path, int loadingImgId, int emptyImgId, boolean showCache, boolean showReal) {
        ToonImageScaleType scaleType;
        // showReal true picks NONE and false picks EXACTLY; for example,
        // displayImageWithOptions(v, p, a, b, true, false) caches in memory and on disk and uses
        // EXACTLY.
        if (showReal) {
            scaleType = ToonImageScaleType.NONE;
        } else {
            scaleType = ToonImageScaleType.EXACTLY;
        }
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadingImgId)
                .showImageForEmptyUri(emptyImgId)
                .showImageOnFail(emptyImgId)
                .cacheInMemory(showCache)
                .cacheOnDisk(showCache)
                .considerExifParams(true)
                .imageScaleType(scaleType)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }

    @RouterPath("/displayImageWithWebp")
    public void displayImageWithWebp(View imageView, String path, int loadingImgId, int emptyImgId, boolean showCache, boolean showReal) {
        ToonImageScaleType scaleType;
        // Makes the same scale choice as displayImageWithOptions; the only difference in the
        // config below is setFormat with ".webp".
        if (showReal) {
            scaleType = ToonImageScaleType.NONE;
        } else {
            scaleType = ToonImageScaleType.EXACTLY;
        }
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadingImgId)
                .showImageForEmptyUri(emptyImgId)
                .showImageOnFail(emptyImgId)
                .cacheInMemory(showCache)
                .cacheOnDisk(showCache)
                .setFormat(".webp")
                .considerExifParams(true)
                .imageScaleType(scaleType)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }

    @RouterPath("/displayImageWithLoadCacheWebp")
    public void displayImageWithLoadCacheWebp(View imageView, String path, int loadingImgId, int emptyImgId, boolean showCache) {
        // Matches displayImageWithLoadCache except for the ".webp" format setting, and it likewise
        // always uses scale type NONE.
        ToonDisplayImageConfig option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(loadingImgId)
                .showImageForEmptyUri(emptyImgId)
                .showImageOnFail(emptyImgId)
                .cacheInMemory(showCache)
                .cacheOnDisk(showCache)
                .setFormat(".webp")
                .considerExifParams(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .build();
        ToonImageLoader.getInstance().displayImage(path, imageView, option);
    }
}
