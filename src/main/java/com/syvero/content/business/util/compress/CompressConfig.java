/*
 * Holds three final settings that PicCompressUtil reads: the longest side to aim for, the JPEG
 * quality passed to Bitmap.compress (0 to 100), and the output folder.
 */
package com.syvero.content.business.util.compress;

import android.content.Context;

import java.io.File;

/**
 * How pictures are compressed before upload: the longest side in pixels, the JPEG quality and
 * the folder the compressed files go to.
 */
public class CompressConfig {

    private final int maxSide;
    private final int quality;
    private final File outputDir;

    public CompressConfig(int maxSide, int quality, File outputDir) {
        this.maxSide = maxSide;
        this.quality = quality;
        this.outputDir = outputDir;
    }

    /** 1280 px at quality 80, into the app's cache. */
    public static CompressConfig getDefault(Context context) {
        // The folder is not created here; PicCompressUtil makes it before writing.
        return new CompressConfig(1280, 80, new File(context.getCacheDir(), "compress"));
    }

    public int getMaxSide() {
        return maxSide;
    }

    public int getQuality() {
        return quality;
    }

    public File getOutputDir() {
        return outputDir;
    }
}
