/*
 * Runs one ThreadPool task that compresses the given files in order and posts the outputs, in the
 * same order, to the main thread. A failure on any file stops the batch and posts only onFail, so
 * there is never a partial result. Each picture is decoded once for its size, decoded again at a
 * power-of-two sample size, and written as JPEG to a new file in the config's folder.
 */
package com.syvero.content.business.util.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.syvero.tutils.ThreadPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses pictures on a worker thread (scaled down to the config's longest side, written as
 * JPEG) and reports the outputs on the main thread.
 */
public class PicCompressUtil {

    public interface CompressCallback {
        void onSuccess(List<CompressOutput> result);

        void onFail(Throwable throwable, String state);
    }

    /** threads: how many pictures may be compressed at once (they are done one after another here). */
    public static void toFilesAsync(final List<String> files, final CompressConfig config,
                                    final CompressCallback callback, int threads) {
        final Handler main = new Handler(Looper.getMainLooper());
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<CompressOutput> result = new ArrayList<>();
                    for (String file : files) {
                        // An empty file list gives onSuccess with an empty result.
                        result.add(new CompressOutput(file, compress(file, config)));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    private static String compress(String path, CompressConfig config) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample doubles while the halved side would still reach maxSide. A 4000 px side with
        // maxSide 1280 stops at 2 and decodes to 2000 px, so the decoded side stays at or above
        // maxSide and below twice it. A smaller picture, or an unreadable one with side 0, keeps
        // sample 1.
        while (side / (options.inSampleSize * 2) >= config.getMaxSide()) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            // A file that BitmapFactory cannot decode fails the whole batch here.
            throw new IllegalArgumentException("not a picture: " + path);
        }
        config.getOutputDir().mkdirs();
        // The current-time prefix keeps apart the outputs of sources that share a file name,
        // unless both are made in the same millisecond.
        File out = new File(config.getOutputDir(), System.currentTimeMillis() + "_" + new File(path).getName());
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, config.getQuality(), os);
        }
        // The bitmap is released once written, since only the file is kept.
        bitmap.recycle();
        return out.getAbsolutePath();
    }
}
