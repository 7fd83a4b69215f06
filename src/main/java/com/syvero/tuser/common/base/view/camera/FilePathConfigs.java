package com.syvero.tuser.common.base.view.camera;

import android.os.Environment;

/**
 * 文件存放路径：sd卡根目录下的 toon 目录
 */
public class FilePathConfigs {

    /**
     * 大图缓存目录（裁剪后的头像）
     */
    public static final String DIR_APP_CACHE_IMAGE_BIG = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/toon/cache/imagebig";
}
