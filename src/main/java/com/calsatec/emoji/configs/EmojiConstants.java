/*
 * Shared emoji constants: pack types, download, show and recommend flags, special pack ids, local
 * file names and directories, fetch sizes and popup background codes; as interface fields each is
 * implicitly public, static and final.
 */
package com.calsatec.emoji.configs;

import com.calsatec.common.base.CommonConfig;

/**
 * 表情常量
 *
 */
public interface EmojiConstants {
    public static final short EMOJI_GROUP_PACK_TYPE_00 = 0;
    public static final short EMOJI_GROUP_PACK_TYPE_01 = 0X1;

    public static final short FACE_DOWN_NOT_DOWNLOAD_ZIP= 0;
    public static final short FACE_DOWN_DOWNLOAD_ZIP= 0X1;

    public static final short EMOJI_GROUP_SHOW = 0;
    public static final short EMOJI_GROUP_NOT_SHOW = 1;

    /**
     * Here 0 means recommended and 1 not, the reverse of the zip download flags where 1 means
     * downloaded.
     */
    public static final short EMOJI_GROUP_RECOMMEND = 0;
    public static final short EMOJI_GROUP_NOT_RECOMMEND = 1;

    /**
     * 默认表情
     */
    public static final String DEFAULT_EMOJI_PACK_ID = "0";
    /**
     * Special pack ids are strings, so they must be matched with equals; "-2" and "-1" sit beside
     * the default pack id "0".
     */
    public static final String DEFAULT_EMOJI_COMMON_PACK_ID = "-2";

    /**
     * 热门推荐表情包ID
     */
    public static final String DEFAULT_RECOMMEND_EMOJI_PACK_ID = "-1";

    /**
     *  表情包维护本地文件名称
     */
    public static final String RECOMMENT_FACE_BAG = "recommend_face_bage";//来自表情包列表
    public static final String RECOMMENT_FACE_BAG_OF_USER = "recommend_face_bage_of_user";//来自用户表情包列表


    public static final int MY_FACE_DOWN_NOT_DOWNLOAD = 0X2;

    public static final int FETCH_BEGIN = 1;
    public static final int FETCH_NUM = 12;


    public final static String EMOJI_ZIP_PATH = CommonConfig.Tmail_File_Path.DIR_APP_NAME +"/emoji";
    public final static String EMOJI_DETAIL_UP_ZIP_PATH = CommonConfig.Tmail_File_Path.DIR_APP_NAME +"/emoji";

    /**
     * A subdirectory of EMOJI_ZIP_PATH: with an app directory D, the zip path is D/emoji and this
     * one D/emoji/cache.
     */
    public final static String EMOJI_DETAIL_PATH = CommonConfig.Tmail_File_Path.DIR_APP_NAME+"/emoji/cache";

    public static final int 	FACE_POP_BG_RIGHT= 10001;//	表情弹出背景-右对齐
    public static final int 	FACE_POP_BG_CENTER= 10002;//	表情弹出背景-居中＋三角形
    public static final int 	FACE_POP_BG_LEFT= 10003;//	表情弹出背景-左对齐

    public final static int MY_FACE_DOWN_DOWNLOAD = 0X1;

    }
