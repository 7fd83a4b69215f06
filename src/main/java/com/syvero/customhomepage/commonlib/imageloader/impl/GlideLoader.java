/*
 * Implements ILoader on Glide 3. Every ImageView load, whether from a URL, file, asset name or
 * resource id, builds a Glide request and hands it to load. That method applies the Options
 * placeholder, error image and scale type, reports to an optional LoadCallback, and binds the
 * request to the view. Loads given only a Context decode a bitmap into a SimpleTarget instead, and
 * the result reaches the caller only through the callback. The remaining methods pass cache
 * clearing and request pause and resume on to Glide.
 */
package com.syvero.customhomepage.commonlib.imageloader.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.LoadCallback;

import java.io.File;

/**
 * ILoader on Glide 3: placeholder and error images from the options, bitmaps to a callback.
 */
public class GlideLoader implements ILoader {

    private static final String ASSET = "file:///android_asset/";

    /**
     * Empty because Glide builds its singleton lazily on the first Glide.with or Glide.get call.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void loadNet(ImageView imageView, String url) {
        // The shorter overloads pass null options and callback down to the four-argument form,
        // which is the only one that builds a request.
        loadNet(imageView, url, null, null);
    }

    @Override
    public void loadNet(ImageView imageView, String url, Options options) {
        loadNet(imageView, url, options, null);
    }

    @Override
    public void loadNet(ImageView imageView, String url, Options options, LoadCallback callback) {
        // Glide.with on the view's context ties the request to that context's lifecycle.
        load(imageView, Glide.with(imageView.getContext()).load(url), options, callback);
    }

    @Override
    public void loadNet(Context context, String url) {
        loadNet(context, url, null, null);
    }

    @Override
    public void loadNet(Context context, String url, Options options) {
        loadNet(context, url, options, null);
    }

    /**
     * Fetches the image into the cache only; the callback gets the bitmap.
     */
    @Override
    public void loadNet(Context context, String url, Options options, final LoadCallback callback) {
        // Decodes straight to a Bitmap. SOURCE keeps the original downloaded data on disk, and a
        // SimpleTarget made without a size gets the image at its original dimensions.
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    // Glide itself reports the start here, unlike the ImageView path, which calls
                    // onLoadStart before the request is made.
                    @Override
                    public void onLoadStarted(android.graphics.drawable.Drawable placeholder) {
                        if (callback != null) {
                            callback.onLoadStart();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onLoadFailed(e);
                        }
                    }

                    // Every use of the callback is guarded, so with a null callback the load only
                    // fills the cache.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (callback != null) {
                            callback.onLoadReady(resource);
                        }
                    }
                });
    }

    @Override
    public void loadFile(ImageView imageView, File file) {
        loadFile(imageView, file, null, null);
    }

    @Override
    public void loadFile(ImageView imageView, File file, Options options) {
        loadFile(imageView, file, options, null);
    }

    @Override
    public void loadFile(ImageView imageView, File file, Options options, LoadCallback callback) {
        load(imageView, Glide.with(imageView.getContext()).load(file), options, callback);
    }

    @Override
    public void loadAssets(ImageView imageView, String assetName) {
        loadAssets(imageView, assetName, null, null);
    }

    @Override
    public void loadAssets(ImageView imageView, String assetName, Options options) {
        loadAssets(imageView, assetName, options, null);
    }

    @Override
    public void loadAssets(ImageView imageView, String assetName, Options options, LoadCallback callback) {
        // Plain concatenation, so a null asset name becomes the text null inside the path.
        load(imageView, Glide.with(imageView.getContext()).load(ASSET + assetName), options, callback);
    }

    @Override
    public void loadResource(ImageView imageView, int resId) {
        loadResource(imageView, resId, null, null);
    }

    @Override
    public void loadResource(ImageView imageView, int resId, Options options) {
        loadResource(imageView, resId, options, null);
    }

    @Override
    public void loadResource(ImageView imageView, int resId, Options options, LoadCallback callback) {
        load(imageView, Glide.with(imageView.getContext()).load(resId), options, callback);
    }

    /**
     * Reduces the shown drawable to one Bitmap: a bitmap drawable gives its bitmap, a GIF gives
     * its first frame, and any other type gives null, so onLoadReady may receive null.
     */
    private static Bitmap toBitmap(GlideDrawable drawable) {
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof GifDrawable) {
            return ((GifDrawable) drawable).getFirstFrame();
        }
        return null;
    }

    /**
     * Resource ids win over drawables for both the placeholder and the error image. Only
     * CENTER_CROP and FIT_CENTER map to a Glide transform, and other scale types leave the request
     * untransformed.
     */
    private void load(ImageView imageView, DrawableRequestBuilder<?> request, Options options, final LoadCallback callback) {
        if (options != null) {
            if (options.loadingResId != Options.RES_NONE) {
                request.placeholder(options.loadingResId);
            } else if (options.loadingResDrawable != null) {
                request.placeholder(options.loadingResDrawable);
            }
            if (options.loadErrorResId != Options.RES_NONE) {
                request.error(options.loadErrorResId);
            } else if (options.loadErrorResDrawable != null) {
                request.error(options.loadErrorResDrawable);
            }
            if (options.scaleType == ImageView.ScaleType.CENTER_CROP) {
                request.centerCrop();
            } else if (options.scaleType == ImageView.ScaleType.FIT_CENTER) {
                request.fitCenter();
            }
        }
        if (callback != null) {
            // Reported before the request is made, so the callback sees the start even when the
            // result comes straight from the memory cache.
            callback.onLoadStart();
            request.listener(new RequestListener<Object, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                    callback.onLoadFailed(e);
                    // Returning false lets Glide go on to show the error image on the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    callback.onLoadReady(toBitmap(resource));
                    // Returning false lets Glide still set the drawable on the view, so the
                    // callback only observes.
                    return false;
                }
            });
        }
        // Glide first clears any earlier request on the same view, so a reused view shows only the
        // latest image.
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide requires this call on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * Glide clears the disk cache off the main thread only.
     */
    @Override
    public void clearDiskCache(final Context context) {
        // The thread is neither kept nor joined, so the method returns before the cache is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}
