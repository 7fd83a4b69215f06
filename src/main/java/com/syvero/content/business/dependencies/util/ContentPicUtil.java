/*
 * Loads content images into ImageViews through ToonImageLoader, choosing one of two cached WebP
 * configs by the image's aspect ratio. loadPic decides whether a picture is big, and loadImage
 * wraps the caller's listener. For big pictures, the completed bitmap goes through zoomImage,
 * which crops it from the top-left corner to the view size instead of scaling it.
 */
package com.syvero.content.business.dependencies.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;

/**
 * 图片加载工具
 */
public final class ContentPicUtil {

    /**
     * 判断大图的宽高比阈值
     */
    private static final int SCALE_RATE = 2;

    /**
     * 大图的加载配置项
     */
    private static final ToonDisplayImageConfig sImageConfigBig = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.NONE)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 常规图片的加载配置项
     */
    private static final ToonDisplayImageConfig sImageConfigNormal = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .setFormat(".webp")
            .imageScaleType(ToonImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 图片显示
     *
     * @param url
     * @param width   宽
     * @param height  高
     * @param imageView
     * @param imageLoaderListener
     */
    public static void loadPic(String url, int width, int height, final ImageView imageView, final ToonImageLoaderListener imageLoaderListener, int viewWidth, int viewHeght) {

        // With an empty URL or no target view, nothing is loaded and the listener is never called.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }

        // Each ratio is 0 when its divisor is 0, so a size of 0 in either dimension never marks a
        // picture as big.
        float rateW = height != 0 ? width * 1.0f / height : 0;
        float rateH = width != 0 ? height * 1.0f / width : 0;

        // A picture is big when one side is at least twice the other. For example, 300x100 gives
        // rateW 3.0 and uses sImageConfigBig, while 150x100 gives 1.5 and 0.67 and uses
        // sImageConfigNormal.
        final boolean finalIsBigPic = rateH >= SCALE_RATE || rateW >= SCALE_RATE;

        loadImage(url, imageView, finalIsBigPic ? sImageConfigBig : sImageConfigNormal, imageLoaderListener, finalIsBigPic, viewWidth, viewHeght);
    }

    /**
     * 图片显示
     *
     * @param url
     * @param width         宽
     * @param height        高
     * @param imageView
     */
    public static void loadPic(String url, int width, int height, final ImageView imageView, int viewWidth, int viewHeght) {
        // Same as the listener variant but with no listener, so only the default display and
        // cropping apply.
        loadPic(url, width, height, imageView, null, viewWidth, viewHeght);
    }

    /**
     * 图片显示
     *
     * @param url
     * @param imageView
     * @param options
     * @param imageLoaderListener
     * @param finalIsBigPic
     */
    private static void loadImage(String url, ImageView imageView, ToonDisplayImageConfig options, final ToonImageLoaderListener imageLoaderListener, final boolean finalIsBigPic, int viewWidth, int viewHeight) {
        // Each callback forwards to the caller's listener only when one was given.
        ToonImageLoader.getInstance().displayImage(url, imageView, options, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadingStarted(imageUri, view);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadingFailed(imageUri, view);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // If the view is not an ImageView or the bitmap is null, nothing is set and the
                // caller's onLoadingComplete is not called.
                if (view instanceof ImageView && loadedImage != null) {
                    // Normal pictures are set as loaded; big ones are first cropped to viewWidth
                    // by viewHeight.
                    if (!finalIsBigPic) {
                        ((ImageView) view).setImageBitmap(loadedImage);
                    } else {
                        loadedImage = zoomImage(loadedImage, viewWidth, viewHeight);
                        // If cropping fails, the view is not updated here, and the caller's
                        // listener then receives null as the bitmap.
                        if (loadedImage != null) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                    }
                    if (imageLoaderListener != null) {
                        imageLoaderListener.onLoadingComplete(imageUri, view, loadedImage);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadingCancelled(imageUri, view);
                }
            }
        });
    }

    /**
     * 从左上角截取图片，非缩放
     *
     * @param originalBMP
     * @param newWidth
     * @param newHeight
     * @return
     */
    private static Bitmap zoomImage(Bitmap originalBMP, int newWidth, int newHeight) {
        if (originalBMP == null) {
            return null;
        }
        int originalWidth = originalBMP.getWidth();
        int originalHeight = originalBMP.getHeight();
        // Non-positive target sizes fall back to the bitmap's own size, which makes the crop cover
        // the whole image.
        if (newWidth <= 0) {
            newWidth = originalWidth;
        }
        if (newHeight <= 0) {
            newHeight = originalHeight;
        }
        // Portrait bitmaps go to compressVertical, while landscape and square ones go to
        // compressHorizontal. Both crop from (0,0).
        if (originalHeight > originalWidth) {
            return compressVertical(originalBMP, newWidth, newHeight);
        }
        return compressHorizontal(originalBMP, newWidth, newHeight);
    }

    private static Bitmap compressHorizontal(Bitmap originalBMP, int newWidth, int newHeight) {
        Bitmap bitmap = originalBMP;
        // With a null bitmap or a non-positive size, the input is returned unchanged.
        if (originalBMP != null && newWidth > 0 && newHeight > 0) {
            int originalWidth = originalBMP.getWidth();
            int originalHeight = originalBMP.getHeight();
            // Clamping keeps the crop inside the bitmap. A 1000x300 bitmap cropped for a 400x200
            // view gives its top-left 400x200, and for a 1200x500 view gives the whole 1000x300.
            newWidth = Math.min(newWidth, originalWidth);
            newHeight = Math.min(newHeight, originalHeight);
            try {
                // Any failure from createBitmap yields null rather than the original bitmap.
                bitmap = Bitmap.createBitmap(originalBMP, 0, 0, newWidth, newHeight);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    private static Bitmap compressVertical(Bitmap originalBMP, int newWidth, int newHeight) {
        Bitmap bitmap = originalBMP;
        if (originalBMP != null && newWidth > 0 && newHeight > 0) {
            int originalWidth = originalBMP.getWidth();
            int originalHeight = originalBMP.getHeight();
            newWidth = Math.min(newWidth, originalWidth);
            newHeight = Math.min(newHeight, originalHeight);
            int w = Math.min(newWidth, originalBMP.getWidth());
            int h = Math.min(newHeight, originalBMP.getHeight());

            try {
                // As in compressHorizontal, the crop starts at the top-left corner and a failure
                // yields null.
                bitmap = Bitmap.createBitmap(originalBMP, 0, 0, w, h);
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

}
