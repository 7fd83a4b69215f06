/*
 * Optionally rotates a bitmap, compresses it in memory, writes the bytes to a new file in the
 * camera cache directory, and returns that file's path. Null comes back for a null bitmap, an
 * unsupported format, a directory that cannot be created, or any exception on the way, including
 * one thrown while closing the streams.
 */
package com.syvero.toonauth.authentication.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import base.configs.CSTAuthModuleCommonFilePathConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

public class ImgUtils {
    public static String saveBitmap(Bitmap bmp, Bitmap.CompressFormat picFormat, int quality, int Orientation) {
        if (bmp != null) {
            try {
                // When rotation yields a new bitmap, the caller's bitmap is recycled, so the
                // caller must not use it after this call unless Orientation was 0 or less.
                if (Orientation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.setRotate(Orientation, bmp.getWidth(), bmp.getHeight());
                    Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                    if (bmp != bmp2) {
                        bmp.recycle();
                        bmp = bmp2;
                    }
                }
                String directorPath = CSTAuthModuleCommonFilePathConfig.DIR_APP_CACHE_CAMERA;
                File file = new File(directorPath);
                boolean checkDirectory = false;
                // An existing directory is reused; otherwise mkdirs must succeed, or the method
                // returns null without writing anything.
                if (file.exists()) {
                    checkDirectory = true;
                } else {
                    checkDirectory = file.mkdirs();
                }
                if (checkDirectory) {
                    String picSuffix = null;
                    // Only PNG and JPEG map to a file suffix; any other format returns null before
                    // any compression or write.
                    if (picFormat.equals(Bitmap.CompressFormat.PNG)) {
                        picSuffix = ".png";
                    } else if (picFormat.equals(Bitmap.CompressFormat.JPEG)) {
                        picSuffix = ".jpg";
                    } else {
                        return null;
                    }
                    // The name is the current epoch milliseconds plus the suffix, so two saves in
                    // the same millisecond resolve to the same path.
                    String imageName = new Date().getTime() + picSuffix;
                    String filePath = directorPath + "/" + imageName;
                    ByteArrayOutputStream tmpOutputStream = new ByteArrayOutputStream();
                    // The whole image is compressed into memory first and then written in a single
                    // call.
                    bmp.compress(picFormat, quality, tmpOutputStream);
                    RandomAccessFile randomFile = null;
                    try {
                        randomFile = new RandomAccessFile(new File(filePath), "rw");
                        randomFile.write(tmpOutputStream.toByteArray());
                        // The finally block closes both streams before this path is returned. If
                        // the write fails, control falls past it to the final return null.
                        return filePath;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        tmpOutputStream.close();
                        if (randomFile != null) {
                            randomFile.close();
                        }
                    }
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
