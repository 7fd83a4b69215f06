/*
 * Holds process-wide mutable static values: a theme switch and integer result codes for checking
 * picked media, where zero means success.
 */
package com.syvero.toon.photo.gallery.Utils;

public class Constants {
    /**
     * 是否是夜间模式
     */
    public static boolean DARK_THEME = false;
    /**
     * 校验图片结果码，success表示成功，fail表示原始数据错误不能解析，imgSizeOut表示图片的原始数据过大，videoTimeOut表示视频时长过长
     */
    public static int STATE_FAIL = -1;
    public static int STATE_SUCCESS = 0;
    public static int STATE_IMAGE_SIZE_OUT = 1;
    public static int STATE_VIDEO_TIME_OUT = 2;
}
