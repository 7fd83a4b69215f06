/*
 * Reads an asset file below the LEGO_MODULES_CONFIG directory into a UTF-8 string. It returns an
 * empty string on any failure and always closes both streams in finally.
 */
package com.prinoren.core;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets目录下的文件
 */

class LegoAssetsHelper {

    private static final String TAG = "AssetsHelper";

    private static final String CONFIG_DIR = "LEGO_MODULES_CONFIG";

    static String readStringFromFileName(String assetsPath) {
        String ret = "";
        InputStream is = null;
        ByteArrayOutputStream byteOutput = null;

        try {
            // The path is joined without a separator, so callers pass a leading slash:
            // "/main_boot.json" becomes "LEGO_MODULES_CONFIG/main_boot.json".
            String fileAssetsPath = CONFIG_DIR + assetsPath;
            is = LegoApplication.application.getAssets().open(fileAssetsPath);
            byteOutput = new ByteArrayOutputStream();

            int len;
            byte[] buffer = new byte[1024];
            while ((len = is.read(buffer)) != -1) {
                byteOutput.write(buffer, 0, len);
            }
            // Decoding happens only after all bytes are collected, so a multibyte character split
            // across two 1024-byte reads still decodes correctly.
            ret = byteOutput.toString("UTF-8");
        } catch (Exception e) {
            Log.w(TAG, "assets not exists : " + assetsPath, e);
        } finally {
            close(is);
            close(byteOutput);
        }

        return ret;
    }

    /**
     * Accepts null and swallows IOException, so it can run in finally for streams that may never
     * have been opened.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
