/*
 * Stand-in for the LargeImageView library's file decoder factory: the image read from a file.
 */
package com.shizhefei.view.largeimage.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileBitmapDecoderFactory implements BitmapDecoderFactory {

    private final String path;

    public FileBitmapDecoderFactory(String path) {
        this.path = path;
    }

    @Override
    public Bitmap decode() {
        return BitmapFactory.decodeFile(path);
    }
}
