package com.syvero.phoenix.uitls.camera;

import android.os.Environment;

/**
 * 文件存放路径：sd卡根目录下的 ToonMetaData.TOON_FILE_NAME 目录
 */
public class FilePathConfigs {

    /**
     * 图片缓存目录
     */
    public static final String DIR_APP_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + ToonMetaData.TOON_FILE_NAME + "/cache";
}
