/*
 * Helpers for compressing a photo: read its EXIF rotation, pick a power-of-two sample size for
 * decoding, turn the decoded bitmap upright and write the result as a JPEG file.
 */
package com.syvero.toon.imageloader.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩用到的位图工具
 */
public class BitmapUtils {

    /**
     * 读取图片的旋转角度(EXIF)，读不到时为0
     */
    public static int getImageSpinAngle(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations, and a missing tag, all fall to 0 like a normal
            // orientation.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按需要的宽高计算采样率（2的幂），options中需已有图片的原始宽高
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the sample size while both halved sides stay at or above the request, so a
        // larger image is never sampled below it. Example: 4000x3000 asked as 1000x1000 gives
        // halves 2000x1500; 1500/1 and 2000/1 pass, giving 2; then 1500/2 is 750, below 1000, so 2
        // is returned and the decode is 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * 旋转图片，角度为0时返回原图
     */
    public static Bitmap rotatingImage(Bitmap bitmap, int angle) {
        if (angle == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Passing true filters the rotated pixels; a 90 or 270 degree turn swaps the sides, so
        // 400x300 becomes 300x400, returned as a new bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片以JPEG保存到dir/fileName，返回保存的路径，失败时返回null
     */
    public static String saveBitmap(String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        // An existing folder is used as it is; the result is null when the folder is missing and
        // cannot be created.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            // An existing file of the same name is overwritten.
            out = new FileOutputStream(file);
            // Quality 100 is JPEG's highest setting; a false from compress returns null, and the
            // finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
