package base.configs;

import android.os.Environment;

import base.common.CSTAuthModuleToonMetaData;

/**
 * 文件存放路径：sd卡根目录下的 TOON_FILE_NAME 目录
 */
public class CSTAuthModuleCommonFilePathConfig {

    //SDCard/toon/camera
    public static final String DIR_APP_CACHE_CAMERA = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + CSTAuthModuleToonMetaData.TOON_FILE_NAME + "/camera";
}
