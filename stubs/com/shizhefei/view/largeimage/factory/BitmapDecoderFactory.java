/*
 * Stand-in for the LargeImageView library's decoder factory (com.shizhefei:LargeImageView, not
 * served at the versions tried): where an image's bytes come from.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * The library's factory yields a region decoder for tiled reads, while here it yields the whole
 * decoded bitmap at once.
 */
public interface BitmapDecoderFactory {
    Bitmap decode() throws IOException;
}
