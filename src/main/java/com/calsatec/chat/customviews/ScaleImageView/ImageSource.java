/*
 * Wraps an already decoded Bitmap. cachedBitmap is the only way to build one, and getBitmap is
 * visible only within the package.
 */
package com.calsatec.chat.customviews.ScaleImageView;

import android.graphics.Bitmap;

/**
 * The picture a ScaleImageView shows.
 */
public final class ImageSource {

    private final Bitmap mBitmap;

    private ImageSource(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public static ImageSource cachedBitmap(Bitmap bitmap) {
        return new ImageSource(bitmap);
    }

    Bitmap getBitmap() {
        return mBitmap;
    }
}
