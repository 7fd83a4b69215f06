/*
 * Static flags and paths for emoji requests, groups and download state; several of these values
 * are also declared in EmojiConstants.
 */
package com.calsatec.emoji.configs;

import com.calsatec.common.base.CommonConfig;

public class EmojiConfig {
    /**
     * 添加表情到收藏夹flag
     */
    public static  final int ADD_FACE_CODE = 0X1;
    /**
     * 从我的收藏删除表情flag
     */
    public static  final int DELETE_FACE_CODE = 0X2;
    /**
     * 请求表情信息flag
     */
    public static  final int GET_BAG_CODE = 0X0;

    public static final String EMOJI_GROUP = "emojiGroup";

    public static final short EMOJI_GROUP_SHOW = 0;

    //emoji zip 路径.
    public static final String EMOJI_ZIP_PATH = CommonConfig.Tmail_File_Path.DIR_APP_NAME + "/emoji";
    /**
     * Resolves to the same path as EMOJI_ZIP_PATH, the app directory followed by /emoji.
     */
    public final static String EMOJI_DETAIL_UP_ZIP_PATH = CommonConfig.Tmail_File_Path.DIR_APP_NAME +"/emoji";

    /**
     * 0 未下载  1已下载
     */
    public final static short FACE_DOWN_NOT_DOWNLOADZIP= 0;

    /**
     * 在我的收藏中：有下载  没下载
     */
    public final static int MY_FACE_DOWN_DOWNLOAD = 0X1;
    /**
     * Values 1 and 2 leave 0 unused, so a zero-initialised int matches neither state.
     */
    public final static int MY_FACE_DOWN_NOT_DOWNLOAD = 0X2;

}
