/*
 * Integer codes for toon content: the media kinds text, picture, map, video and audio run from 0
 * to 4, and the display kinds from 1 to 7. Both groups are plain public static final ints that
 * callers compare with stored or received values.
 */
package com.syvero.content.business.constant;

public class Constants {

    /**
     * toon内容类型
     */
    public static final int MEDIA_TYPE_TEXT = 0;    //文字
    public static final int MEDIA_TYPE_PIC = 1;     //图片
    public static final int MEDIA_TYPE_MAP = 2;     //地图
    public static final int MEDIA_TYPE_VIDEO = 3;   //视频
    public static final int MEDIA_TYPE_AUDIO = 4;   //音频

    /**
     * toon内容显示类型
     */
    public static final int SHOWTYPE_TEXT = 1;      //文字
    public static final int SHOWTYPE_NORMAL = 2;    //图文
    public static final int SHOWTYPE_WRITE = 3;     //写在前面
    public static final int SHOWTYPE_MAP = 4;       //位置
    public static final int SHOWTYPE_VIDEO = 5;     //视频
    public static final int SHOWTYPE_AUDIO = 6;     //音频
    public static final int SHOWTYPE_SHARE = 7;     //分享
}
