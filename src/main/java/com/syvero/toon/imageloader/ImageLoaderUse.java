/*
 * Adapter that forwards every ImageDeal call to the ImageLoader singleton while converting its
 * types. ToonDisplayImageConfig becomes DisplayImageOptions, T becomes a View in a ViewAware, and
 * ToonImageLoaderListener becomes an ImageLoadingListener. The shorter overloads fill in nulls and
 * delegate to the fullest one.
 */
package com.syvero.toon.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.assist.FailReason;
import com.syvero.toon.imageloader.base.core.imageaware.ViewAware;
import com.syvero.toon.imageloader.base.core.listener.ImageLoadingListener;

/**
 * Description：ImageDeal的实现，由ImageLoader完成图片的加载和显示
 */
public class ImageLoaderUse<T> implements ImageDeal<T> {

    @Override
    public void displayImage(String uri, T imageView) {
        displayImage(uri, imageView, null, null);
    }

    @Override
    public void displayImage(String uri, T imageView, ToonDisplayImageConfig options) {
        displayImage(uri, imageView, options, null);
    }

    @Override
    public void displayImage(String uri, T imageView, ToonDisplayImageConfig options, ToonImageLoaderListener listener) {
        // T is cast to View, so a T that is not a View throws ClassCastException here; null
        // options are passed on as null.
        ImageLoader.getInstance().displayImage(uri, new ViewAware((View) imageView),
                options == null ? null : options.getOptions(), wrap(listener));
    }

    @Override
    public void loadImage(String uri, ToonDisplayImageConfig options, ToonImageLoaderListener listener) {
        // No view is involved, so only the listener learns of the result.
        ImageLoader.getInstance().loadImage(uri, options == null ? null : options.getOptions(), wrap(listener));
    }

    @Override
    public void loadImage(String uri, ToonImageLoaderListener listener) {
        loadImage(uri, null, listener);
    }

    @Override
    public void clearDiskCache() {
        ImageLoader.getInstance().clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void init(ToonImageConfig config) {
        // config must not be null, because getConfig is called on it directly.
        ImageLoader.getInstance().init(config.getConfig());
    }

    @Override
    public void pause() {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resume() {
        ImageLoader.getInstance().resume();
    }

    @Override
    public void stop() {
        ImageLoader.getInstance().stop();
    }

    @Override
    public ToonDiskCache getDiskCache() {
        // The cast succeeds only if ImageLoader was configured with a disk cache that implements
        // ToonDiskCache, such as UnlimitedDiskCache.
        return (ToonDiskCache) ImageLoader.getInstance().getDiskCache();
    }

    @Override
    public void cancelDisplayTask(T imageView) {
        // Same View cast as in displayImage.
        ImageLoader.getInstance().cancelDisplayTask((View) imageView);
    }

    /**
     * A null listener yields a null ImageLoadingListener, so no adapter is allocated.
     */
    private static ImageLoadingListener wrap(final ToonImageLoaderListener listener) {
        if (listener == null) {
            return null;
        }
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The FailReason is dropped, so the wrapped listener learns that loading failed
                // but not why.
                listener.onLoadingFailed(imageUri, view);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
