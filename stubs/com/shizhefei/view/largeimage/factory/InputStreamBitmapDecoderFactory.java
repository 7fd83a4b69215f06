/*
 * Stand-in for the LargeImageView library's stream decoder factory: the image read from a stream.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory {

    private final InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public Bitmap decode() {
        return BitmapFactory.decodeStream(inputStream);
    }
}
