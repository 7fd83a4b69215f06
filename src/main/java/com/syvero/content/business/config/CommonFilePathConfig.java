/*
 * Builds absolute storage paths once, when the class loads, from the external storage root. App
 * folders sit under that root in DIR_APP_NAME, and the picture and video folders sit under its
 * DCIM folder.
 */
package com.syvero.content.business.config;

import android.os.Environment;

import java.io.File;

public class CommonFilePathConfig {
    public static String TOON_FILE_NAME = "toon";
    /**
     * Static fields initialise in textual order, so DIR_APP_NAME and every path built from it
     * capture the value held here at class load; reassigning TOON_FILE_NAME or APP_DIR_NAME later
     * does not change those paths.
     */
    public static String APP_DIR_NAME = TOON_FILE_NAME;
    //SDCard/toon
    public static String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;
    //SDCard/toon/cache
    public static String DIR_APP_CACHE = DIR_APP_NAME + "/cache";
    //SDCard/toon/videos
    public final static String DIR_APP_CACHE_VIDEO = DIR_APP_NAME + "/videos";
    //SDCard/toon/voices
    public final static String DIR_APP_CACHE_VOICE = DIR_APP_NAME + "/voices";
    //文件读取根路径
    private static final File PARENT_PATH = Environment.getExternalStorageDirectory();
    /**
     * These names are joined with File.separator: a storage root R gives R/DCIM/Video and
     * R/DCIM/Picture.
     */
    private static final String VIDEO_FOLDER_NAME = "Video";
    private static final String PICTURE_FOLDER_NAME = "Picture";
    private static final String PICTURE_VIDEO_FOLDER_NAME = "DCIM";

    //Storage/DCIM/Video
    public static final String VIDEO_STORAGE_PATH = PARENT_PATH.getAbsolutePath() + File.separator+PICTURE_VIDEO_FOLDER_NAME+File.separator+VIDEO_FOLDER_NAME;
    //Storage/DCIM/Picture
    public static final String PIC_STORAGE_PATH = PARENT_PATH.getAbsolutePath() + File.separator+PICTURE_VIDEO_FOLDER_NAME+File.separator+PICTURE_FOLDER_NAME;

    //SDCard/toon/camera
    public static String DIR_APP_CACHE_CAMERA = DIR_APP_NAME + "/camera";
    //SDCard/toon/imagebig
    public static String DIR_APP_CACHE_IMAGE_BIG = DIR_APP_NAME + "/imagebig";
    //SDCard/toon/files
    public final static String DIR_APP_CACHE_FILE = DIR_APP_NAME + "/files";
}
