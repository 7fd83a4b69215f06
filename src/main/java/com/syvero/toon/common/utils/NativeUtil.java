/*
 * Compresses an image file into a new file through a native method, either on the calling thread
 * or on the shared ThreadPool. The main compressBitmap overload reads the source size and rotation
 * angle, draws a subsampled decode into a scaled ARGB bitmap, rotates it and hands it with the
 * output path to the native method. That method's string result becomes the status. The
 * asynchronous compress methods report through the listener interfaces, and CompressEntity carries
 * one job's inputs, its lazily chosen output path and the parsed status.
 */
package com.syvero.toon.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.toon.imageloader.compress.BitmapUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩工具类
 */
public class NativeUtil {
    // 默认压缩质量
    private static int DEFAULT_QUALITY = 80;
    // 转bitmap时候的默认压缩比例
    private final static int COMPRESS_BITMAP_DEFAULT_SCALE = 2;

    static {
        // Loaded in the static initializer so the native compressBitmap is bound before any method
        // can reach it; if a library cannot be loaded, the class fails to initialize and its first
        // use throws.
        System.loadLibrary("jpegbither");
        System.loadLibrary("bitherjni");
    }

    /**
     * 默认是最高优化，然后进行压缩
     */
    public static void compressBitmap(String originalPath, String compressedPath) {
        // Quality 80 with zero width and height, so the output is the source halved per side, e.g.
        // 4000x3000 gives 2000x1500; the status is discarded.
        compressBitmap(originalPath, DEFAULT_QUALITY, compressedPath, 0, 0, true);
    }

    /**
     * 可以设置是否最高优化，然后进行压缩
     */
    public static void compressBitmap(String originalPath, String compressedPath, boolean optimize) {
        compressBitmap(originalPath, DEFAULT_QUALITY, compressedPath, 0, 0, optimize);
    }

    /**
     * 可以设置压缩质量和是否最高优化，然后进行压缩
     */
    public static void compressBitmap(String originalPath, int quality, String compressedPath, boolean optimize) {
        compressBitmap(originalPath, quality, compressedPath, 0, 0, optimize);
    }

    /**
     * 可以设置压缩质量和是否最高优化，然后进行压缩
     * 也可以设置压缩后的图片大小（宽高为0时按默认比例缩放）
     *
     * @param originalPath  待压缩的原始路径
     * @param quality       压缩质量
     * @param finalWidth    最终输出的文件的宽度
     * @param finalHeight   最终输出的文件的高度
     * @param compressPath  最终输出的文件的路径
     * @param optimize      是否进行最高优化，会相对来说耗时更长一点
     * @return 压缩结果的状态码
     */
    public static String compressBitmap(String originalPath, int quality, String compressPath, int finalWidth, int finalHeight, boolean optimize) {
        // The rotation angle is read before any decode; the bounds-only decode fills outWidth and
        // outHeight without allocating pixels, and the same options object is reused for the full
        // decode below.
        int rotate = BitmapUtils.getImageSpinAngle(originalPath);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalPath, options);
        int bitWidth = options.outWidth;
        int bitHeight = options.outHeight;

        float scale = COMPRESS_BITMAP_DEFAULT_SCALE;
        // A fit ratio is computed only when both targets are nonzero; a single zero keeps the
        // default scale of 2.
        if (finalWidth != 0 && finalHeight != 0) {
            // Float division picks the larger ratio, so the output fits both bounds. A
            // 4000x3000 source with a 1000x1000 target gives 4 against 3, scale 4, output
            // 1000x750.
            if (((float) bitWidth / finalWidth > (float) bitHeight / finalHeight)) {
                scale = (float) bitWidth / finalWidth;
            } else {
                scale = (float) bitHeight / finalHeight;
            }
        }
        // A target larger than the source gives a ratio below 1, which falls back to the default
        // halving instead of upscaling.
        if (scale < 1) {
            scale = COMPRESS_BITMAP_DEFAULT_SCALE;
        }

        float sw = bitWidth / scale;
        float sh = bitHeight / scale;


        // A failed bounds decode leaves sizes of -1, giving negative values here; these become 1
        // so createBitmap gets a valid size, and the failure is then caught by the null check
        // below.
        int scaleWidth = sw <= 0 ? 1 : (int) sw;
        int scaleHeight = sh <= 0 ? 1 : (int) sh;
        final Bitmap result = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        final Rect rect = new Rect(0, 0, scaleWidth, scaleHeight);
        // The sample size keeps the full decode near screen size to limit memory; the final size
        // still comes from rect, because drawBitmap with a null source rectangle stretches the
        // whole decoded image into it.
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, ScreenUtil.widthPixels, ScreenUtil.heightPixels);
        options.inJustDecodeBounds = false;

        final Bitmap bit = BitmapFactory.decodeFile(originalPath, options);
        // A failed decode yields status "0"; result is freed here because the cleanup at the end
        // is never reached.
        if (bit == null) {
            result.recycle();
            return "0";
        }
        canvas.drawBitmap(bit, null, rect, null);
        Bitmap bitmap = BitmapUtils.rotatingImage(result, rotate);
        // 保存bitmap图片
        String saveStatue = saveBitmap(bitmap, quality, compressPath, optimize);


        // Each bitmap is recycled only if it is not already recycled, so if rotatingImage returns
        // result itself, the second check skips it.
        if (!result.isRecycled()) {
            result.recycle();
        }

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!bit.isRecycled()) {
            bit.recycle();
        }
        return saveStatue;
    }

    /**
     * 单个图片压缩
     */
    public static void compress(final CompressEntity compressEntity, final onCompressListener onCompressListener) {
        // The work runs on a pool thread, and the listener is called on that same thread, not the
        // caller's.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String status = NativeUtil.compressBitmap(compressEntity.originalPath, compressEntity.quality, compressEntity.getCompressedPath(),
                        compressEntity.finalWidth, compressEntity.finalHeight, compressEntity.optimize);
                // Status is parsed only when a listener is given. An empty or "null" result leaves
                // status as it was, and text that is not a number sets 1.
                if (onCompressListener != null) {
                    if (!TextUtils.isEmpty(status) && !TextUtils.equals(status, "null")) {
                        try {
                            compressEntity.status = Integer.parseInt(status);
                        } catch (NumberFormatException e) {
                            compressEntity.status = 1;
                        }
                    }
                    onCompressListener.compressed(compressEntity);
                }
            }
        });

    }

    /**
     * Each path is wrapped in a CompressEntity with default settings: quality 80, optimize on and
     * zero target size. A null or empty list calls the listener at once on the caller's thread
     * with an empty list; a non-empty list is handled asynchronously.
     */
    public static void compressPaths(List<String> originalPaths, final onCompressListListener onCompressListListener) {
        List<CompressEntity> compressEntities = new ArrayList<>();
        if (originalPaths != null && !originalPaths.isEmpty()) {
            for (String path : originalPaths) {
                CompressEntity compressEntity = new CompressEntity();
                compressEntity.originalPath = path;
                compressEntities.add(compressEntity);
            }
            compress(compressEntities, onCompressListListener);
        } else {
            if (onCompressListListener != null) {
                onCompressListListener.compressed(compressEntities);
            }
        }
    }

    /**
     * 多个图片压缩
     *
     * @param compressEntities
     * @param onCompressListListener
     */
    public static void compress(final List<CompressEntity> compressEntities, final onCompressListListener onCompressListListener) {
        // All entities are compressed one after another in a single pool task. The listener is
        // called in finally, so it also fires after an OutOfMemoryError; entities processed before
        // the error keep their statuses and the rest stay unchanged.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (compressEntities != null && !compressEntities.isEmpty()) {
                        for (CompressEntity compressEntity : compressEntities) {
                            // getCompressedPath creates an empty target file, so only a non-empty
                            // file counts as existing output below.
                            File file = new File(compressEntity.getCompressedPath());
                            // A non-empty output file is taken as already compressed and reported
                            // as status 1.
                            String status = "1";
                            if (!file.exists() || file.length() == 0) {
                                status = NativeUtil.compressBitmap(compressEntity.originalPath, compressEntity.quality, compressEntity.getCompressedPath(),
                                        compressEntity.finalWidth, compressEntity.finalHeight, compressEntity.optimize);
                            }
                            compressEntity.status = Integer.parseInt(status);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.getStackTrace();
                } finally {
                    if (onCompressListListener != null) {
                        onCompressListListener.compressed(compressEntities);
                    }
                }
            }
        });
    }

    /**
     * getBytes() encodes the path in the platform default charset for the native side; width and
     * height are taken from the rotated bitmap.
     */
    private static String saveBitmap(Bitmap bit, int quality, String compressedPath, boolean optimize) {
        return compressBitmap(bit, bit.getWidth(), bit.getHeight(), quality, compressedPath.getBytes(), optimize);
    }

    /**
     * Implemented in the libraries loaded above; it returns the status string that callers parse
     * as an integer.
     */
    private static native String compressBitmap(Bitmap bit, int w, int h, int quality, byte[] fileNameBytes, boolean optimize);

    /**
     * One compression job. Its inputs default to quality 80, optimize on and a zero target size,
     * which means halving; status is written by the compress methods after the job runs.
     */
    public static class CompressEntity implements Serializable {

        public String originalPath;
        public int quality = DEFAULT_QUALITY;
        public int finalWidth = 0;
        public int finalHeight = 0;
        public boolean optimize = true;
        public int status;
        private String compressedPath;

        public CompressEntity() {}

        public CompressEntity(String originalPath) {
            this.originalPath = originalPath;
        }

        /**
         * Every call creates the output directory and an empty target file if they are absent. The
         * chosen path is cached in compressedPath, so later calls return the same one unless
         * setCompressedPath replaces it.
         */
        public String getCompressedPath() {
            // The last segment of the package name names the folder, e.g. com.example.app gives
            // app/imagecompress under external storage.
            String[] str = TAppManager.getContext().getPackageName().split("\\.");
            String appName = str[str.length - 1];
            String compressedDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/imagecompress";
            File file = new File(compressedDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The default name is originalPath.hashCode() plus .jpg, so the same source path
            // always maps to the same file. originalPath must be set before the first call.
            compressedPath = (compressedPath == null) ? (compressedDir + "/" + originalPath.hashCode() + ".jpg") : compressedPath;
            File f = new File(compressedPath);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return compressedPath;
        }

        public void setCompressedPath(String compressPath) {
            this.compressedPath = compressPath;
        }
    }

    public interface onCompressListener {
        void compressed(CompressEntity compressEntity);
    }

    public interface onCompressListListener {
        void compressed(List<CompressEntity> compressEntities);
    }
}
