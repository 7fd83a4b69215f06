/*
 * Holds compression settings: output name, cache directory, size limits, JPEG output by default,
 * and a gear of 3, all package-private.
 */
package com.calsatec.common.util.compress;

import android.graphics.Bitmap;

import java.io.File;

/**
 * LuBan Builder
 */
public class LuBanBuilder {
    String compressFileName;
    File cacheDir;
    int maxWidth;
    int maxHeight;
    int maxSize = 200;
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    int gear = 3;

    LuBanBuilder(File dir) {
        cacheDir = dir;
    }
}
