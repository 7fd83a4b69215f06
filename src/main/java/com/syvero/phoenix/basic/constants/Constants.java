/*
 * Holds shared request codes, result codes, status flags and file names for the main module, plus
 * helpers that build storage paths. getBackupsFilePath picks a per-user folder from
 * MainConfig.loginDataBean. The welcome-page helpers build a folder under external storage and
 * timestamped file names with the .img suffix. getSDPath returns an empty string when external
 * storage is not mounted, so paths built from it then start at the root "/".
 */
package com.syvero.phoenix.basic.constants;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * main项目的常量
 */
public class Constants {
    /**
     * 获取天机号或登录、注册第一次请求时的requestcode
     */
    public static final int FIRST_LOGIN_REQUEST_CODE = 10001;
    /**
     * 获取天机号或登录、注册第一次请求恢复时的requestcode
     */
    public static final int RECOVER_REQUEST_CODE = 10002;
    /**
     * 注册第二次提交昵称、密码时的requestcode
     */
    public static final int REGISTER_REQUEST_CODE = 10003;
    /**
     * Each request code in the 10000s has its own value, including FORM_NOPW_TO_SD_REQUEST_CODE
     * and LOGIN_REQUEST_CODE further down.
     */
    public static final int SETTING_IMAGE_REQUEST_CODE = 10004;
    public static final int REQ_FROM_CAMERA_REQUEST_CODE = 10005;
    public static final int REQ_FROM_PHOTO_REQUEST_CODE = 10006;


    public static final int REQUEST_UPDATE_PWD_CLOUD_CODE = 10400;//通讯云修改密码到登录
    public static final int REQUEST_RECOVER_PWD_CLOUD_CODE = 10401;//通讯云修改密码到忘记密码


    /**
     * These are small source codes, separate from the request codes above: photo 1, camera 2,
     * photo edit 3.
     */
    public static final int REQ_FROM_CAMERA = 2;
    public static final int REQ_FROM_PHOTOEDIT = 3;
    public static final int REQ_FROM_PHOTO = 1;


    // 请求结果返回码
    public static final int OK_RESULT_CODE = 0;
    /**
     * Success is 0 and recovery success is 100021; the user, backup and token errors are all
     * negative.
     */
    public static final int RECOVER_OK_RESULT_CODE = 100021;
    public static final int USER_NOT_INFO_ERR_RESULT_CODE = -1001;
    public static final int USER_NOT_RELATION_ERR_RESULT_CODE = -1002;
    public static final int USER_NOT_BACKUPSFILE_RESULT_CODE = -1006;
    public static final int USER_NOT_USERDATA_RESULT_CODE = -1007;
    public static final int TOKEN_ERR_RESULT_CODE = -90000;
    public static final int FORM_NOPW_TO_SD_REQUEST_CODE = 10301;

    // 更新检测结果
    public static final int RESULT_NO_NEED_UPDATA = 0;
    public static final int RESULT_NEED_UPDATA = 1;
    public static final int RESULT_OTHER = -3;

    /**
     * Backup modes are no password 1, password 2, SD card 3 and unknown -1.
     */
    public static final int BACK_MODE_PASSWORD = 2;
    public static final int BACK_MODE_NO_PASSWORD = 1;
    public static final int BACK_MODE_SDCARD = 3;
    public static final int BACK_MODE_UNKONW = -1;

    /**
     * These are 0/1 flags, but the meaning of 0 varies: for first login, 0 means it is the first
     * login.
     */
    public static final int LOGIN_NOT_FIRST_STATUS = 1;
    public static final int LOGIN_IS_FIRST_STATUS = 0;

    public static final int LOGIN_IS_REGISTER_STATUS = 1;
    public static final int LOGIN_NOT_REGISTER_STATUS = 0;

    public static final int LOGIN_REQUEST_CODE = 10009;

    public static final int LOGIN_IS_DATA_STATUS = 1;
    public static final int LOGIN_NOT_DATA_STATUS = 0;

    public static final int LOGIN_RECOVER_FINISH_STATUS = 1;
    public static final int LOGIN_RECOVER_NO_FINISH_STATUS = 0;

    public static final String MAIL_PATH="@mail.example";
    public static final String MAIL_C="c_";
    /**
     * Both paths start with a slash, so they can be appended to getSDPath().
     */
    public static final String SDCARD_CONFIG_PATH="/phoenixtoonandroid/config/tlauncher.json";
    public static final String SDCARD_HOST_CONFIG_PATH="/phoenixtoonandroid/config/thostConfig.json";


    public static final String NO_WELCOME_PAGE="noPage";
    public static final String WELCOME_PAGE_PNG="img";
    public static final String WELCOME_PAGE_GIF="gif";
    public static final String WELCOME_PAGE_DATA_FILE_SUFFIX=".img";
    public static final String WELCOME_PAGE_DATA_FILE_PATH="splash/";

    public static String getBackupsFilePath(Context context){
        // For example, with a user id of 42 the result is <filesDir>/phoenix/42/. With no login
        // data it is <filesDir>/phoenix/crash, which has no trailing slash.
        String path = context.getFilesDir().getPath() + "/phoenix/";
        if (MainConfig.loginDataBean != null){
            path=path+MainConfig.loginDataBean.getUserId()+"/";
        }else {
            path=path+"crash";
        }
        return path;
    }
    public static String getWelcomePageDataPath(){
        // When storage is not mounted, getSDPath gives "", so the result becomes /phoenix/splash/.
        String path = getSDPath() + "/phoenix/"+WELCOME_PAGE_DATA_FILE_PATH;
        return path;
    }

    public static String getWelcomePageDataFileName(String fileType){

        // For example, fileType gif at millisecond time 1000 gives 1000_gif.img. Two calls in the
        // same millisecond with the same type give the same name.
        String fileName=System.currentTimeMillis()+"_"+fileType+WELCOME_PAGE_DATA_FILE_SUFFIX;
        return fileName;
    }

    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir != null ? sdDir.toString() : "";
    }

    /**
     * 默认配置文件路径
     */
    public static final String DEF_CONFIG_PATH = "tlauncher.json";

    /**
     * 默认配置文件路径
     */
    public static final String DEF_HOST_CONFIG_PATH = "thostConfig.json";

    /**
     * 集成域名 KEY
     */
    public static String INTRGRATION_PATH_KEY = "api.cmiconfig.syvero.com";
    /**
     * 宿主KEY
     */
    public static String OCM_CONFIG_PATH_KEY = "api.ocmconfig.syvero.com";
}
