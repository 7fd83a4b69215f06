/*
 * Builds storage directory paths once, at class initialization, by appending fixed folder names to
 * the device's external storage root.
 */
package com.syvero.tcreader.config;

import android.os.Environment;

public class CommonFilePathConfig {

    public static String APP_DIR_NAME = "toon";//图片存储序目录

    public static String DIR_APP_TOON_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvero";

    /**
     * Computed from APP_DIR_NAME at class initialization, so reassigning APP_DIR_NAME later does
     * not change this path.
     */
    public static String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;

    //mwap 保存图片地址
    public static String MWAP_SAVE_PIC = DIR_APP_NAME + "/mwap/toon";

}
