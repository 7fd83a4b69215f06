/*
 * Static helper that writes camera pictures into the folder named by
 * CommonFilePathConfig.DIR_APP_CACHE_CAMERA.
 */
package com.syvero.content.business.modular.camera.util;

import android.graphics.Bitmap;

import com.syvero.content.business.config.CommonFilePathConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps what the camera page takes as files in the app's camera folder.
 */
public class FileUtil {

    /**
     * Saves the picture as a JPEG and returns its path ("" when it could not be written).
     */
    public static String saveBitmap(Bitmap bitmap) {
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        // Creates the folder when it is missing; the result is not checked, so a failure shows
        // only when the file cannot be opened and "" comes back.
        dir.mkdirs();
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream before the path is returned or the IOException is
        // handled.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            return "";
        }
    }
}
