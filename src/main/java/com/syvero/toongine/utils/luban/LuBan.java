/*
 * Compresses one or more image files into JPEGs under a subdirectory of the app cache.
 * compressByPath fixes the paths and the directory, and putGear optionally picks a size and
 * quality level. compressSingle or compressMultiple then calls onStart on the caller's thread and
 * runs compress on a new background thread. The result goes back through onSuccess or onError,
 * posted to the main looper. compress reads only the bounds first, decodes with a power-of-two
 * sample size, scales the long side down to the gear's limit and writes the JPEG.
 */
package com.syvero.toongine.utils.luban;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.syvero.toongine.common.utils.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片压缩：长边缩到档位的上限以内，按档位的质量存成 JPEG，放在应用缓存下的 cacheDir 里；
 * 在后台线程压缩，结果在主线程回调
 */
public class LuBan {

    /**
     * Both tables are indexed by gear. putGear keeps gear within 1..4, so index 0 is never read.
     * The default gear 3 gives a long side of at most 1280 and quality 70.
     */
    private static final int[] MAX_SIDE = {0, 720, 960, 1280, 1280};
    private static final int[] QUALITY = {0, 50, 60, 70, 60};

    private final List<String> paths;
    private final File cacheDir;
    private int gear = 3;

    private LuBan(List<String> paths, String cacheDir) {
        this.paths = paths;
        // The directory is resolved against the app context once, at construction. It is created
        // only when compress writes a file.
        this.cacheDir = new File(AppContextUtils.getAppContext().getCacheDir(), cacheDir);
    }

    public static LuBan compressByPath(List<String> paths, String cacheDir) {
        return new LuBan(paths, cacheDir);
    }

    public static LuBan compressByPath(String path, String cacheDir) {
        return new LuBan(Collections.singletonList(path), cacheDir);
    }

    public LuBan putGear(int gear) {
        // Clamps to 1..MAX_SIDE.length-1, so 0 becomes 1 and 9 becomes 4, and returns this for
        // chaining.
        this.gear = Math.max(1, Math.min(gear, MAX_SIDE.length - 1));
        return this;
    }

    public void compressSingle(final OnCompressListener listener) {
        listener.onStart();
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first path is compressed. The resulting file, or the IOException,
                    // is handed to the main thread.
                    final File file = compress(paths.get(0));
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    public void compressMultiple(final OnMultiCompressListener listener) {
        listener.onStart();
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    // Compresses the files one after another on the same background thread, in
                    // path order. The first IOException stops the loop and only the error is
                    // reported; files already written stay in cacheDir.
                    final List<File> files = new ArrayList<>();
                    for (String path : paths) {
                        files.add(compress(path));
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(files);
                        }
                    });
                } catch (final IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels. A file
        // that cannot be read as an image leaves the larger side not positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        if (longest <= 0) {
            throw new IOException("not an image: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still keep the long side at or
        // above the limit, so the decoded image is never below the limit. Example for 4000x3000 at
        // gear 3: 4000/2=2000 is at least 1280, giving 2; 4000/4=1000 is below 1280, so the loop
        // stops and decodes about 2000x1500.
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE[gear]) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        // The decoded size is measured again because sampling leaves it above the limit.
        // Continuing the example, the scale is 1280/2000=0.64, giving 1280x960. Images already
        // within the limit are only re-encoded, and Math.max(1, ...) keeps each side at least one
        // pixel.
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE[gear]) {
            float scale = (float) MAX_SIDE[gear] / side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        cacheDir.mkdirs();
        // The name comes from System.nanoTime(), so each call writes a new file. Nothing here
        // deletes old ones.
        File out = new File(cacheDir, System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // try-with-resources closes the stream even when writing fails; the IOException then
            // reaches the listener's onError.
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY[gear], stream);
        }
        return out;
    }

    private static void run(Runnable task) {
        // Each compression request gets its own thread.
        new Thread(task, "LuBan").start();
    }

    private static void post(Runnable task) {
        // The handler is bound to the main looper, so every listener callback after onStart runs
        // on the UI thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    public interface OnCompressListener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    public interface OnMultiCompressListener {
        void onStart();

        void onSuccess(List<File> fileList);

        void onError(Throwable e);
    }
}
