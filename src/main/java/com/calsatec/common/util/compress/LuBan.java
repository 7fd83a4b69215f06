/*
 * Shrinks a picture file into a JPEG-sized copy in the compress cache directory. The call order is
 * getInstance, compress(file), optionally putGear, then asObservable. The work runs only when the
 * Observable is subscribed, on whatever scheduler the subscriber picks.
 */
package com.calsatec.common.util.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calsatec.common.base.CommonConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Compresses a picture before it is sent: scaled down to the gear's longest side, written as
 * JPEG into the cache directory.
 */
public class LuBan {

    private File mFile;
    private final LuBanBuilder mBuilder;

    private LuBan(File cacheDir) {
        mBuilder = new LuBanBuilder(cacheDir);
    }

    /**
     * Each call builds a fresh instance, so the file and gear of one caller never reach another.
     */
    public static LuBan getInstance() {
        return new LuBan(new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_IMAGE_COMPRESS));
    }

    public LuBan compress(File file) {
        mFile = file;
        return this;
    }

    public LuBan putGear(int gear) {
        mBuilder.gear = gear;
        return this;
    }

    public Observable<File> asObservable() {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return compressFile();
            }
        });
    }

    private File compressFile() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        // Gear 3 allows a longer side of 1280, and any other gear allows 960.
        int maxSide = mBuilder.gear == 3 ? 1280 : 960;
        int sample = 1;
        // The sample doubles until the longer side fits. For 4000x3000 at 960 the side is 4000,
        // then 2000, then 1000, then 500, so the sample is 8 and the result is 500x375. An
        // unreadable file gives -1 sizes and skips the loop.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (bitmap == null) {
            // When the picture cannot be decoded, the original file is returned untouched.
            return mFile;
        }
        mBuilder.cacheDir.mkdirs();
        // The time prefix keeps repeated compressions of files with the same name from overwriting
        // each other.
        File out = new File(mBuilder.cacheDir, System.currentTimeMillis() + "_" + mFile.getName());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            // Quality is 80, and the finally block closes the stream even if compress throws.
            bitmap.compress(mBuilder.compressFormat, 80, stream);
        } finally {
            stream.close();
        }
        return out;
    }
}
