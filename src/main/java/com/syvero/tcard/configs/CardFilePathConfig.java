/*
 * Builds the module's local folder paths once, at class load, from the external storage root and
 * the app folder name, with camera and imagebig folders below that. The path fields carry a
 * runtime annotation, so reflection can find them.
 */
package com.syvero.tcard.configs;

import android.os.Environment;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class CardFilePathConfig {
    /**
     * 本地文件路径，用{@link FilePathAnnotation}注解
     */
    @FilePathAnnotation(localFilePath = true)
    public static String DIR_APP_NAME;

    //名片壳应用文件名
    public static String APP_DIR_NAME = "tcard";

    //相机文件路径,拍照之后图片崎岖的路径
    @FilePathAnnotation(localFilePath = true)
    public static String DIR_APP_CACHE_CAMERA;

    //切图的图片保存路径
    @FilePathAnnotation(localFilePath = true)
    public static String DIR_APP_CACHE_IMAGE_BIG;

    /**
     * RUNTIME retention keeps the annotation readable through reflection on fields and methods.
     */
    @Target({ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface FilePathAnnotation {
        public abstract boolean localFilePath();
    }

    static {
        // Runs after APP_DIR_NAME is set because static initializers run in text order. With a
        // root of /storage it gives /storage/tcard, /storage/tcard/camera and
        // /storage/tcard/imagebig. Changing APP_DIR_NAME later does not update these paths.
        DIR_APP_NAME = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/"
                + APP_DIR_NAME;
        DIR_APP_CACHE_CAMERA = DIR_APP_NAME + "/camera";
        DIR_APP_CACHE_IMAGE_BIG = DIR_APP_NAME + "/imagebig";

    }
}
