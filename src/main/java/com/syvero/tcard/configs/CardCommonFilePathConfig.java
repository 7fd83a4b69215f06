package com.syvero.tcard.configs;

/**
 * The card's picture paths: the cropped picture beside the camera's, and the compressed one.
 */
public class CardCommonFilePathConfig extends CardFilePathConfig {

    //压缩图片保存路径
    @FilePathAnnotation(localFilePath = true)
    public static String DIR_APP_CACHE_IMAGE_COMPRESS = DIR_APP_NAME + "/imagecompress";
}
