/*
 * Holds the backup module's mode, result and request code values, and builds the file paths
 * backups use. Internal paths sit under the app's files directory, and external paths sit under a
 * phoenixBackup folder below the SD card root returned by getSDPath. Per-user names add
 * MainConfig.getUserId and a minute-precision stamp from getSystmeTime. Each path method reads the
 * user id and the clock afresh, so two separate calls can yield different names.
 */
package com.valsalin.tbackup.constants;

import android.content.Context;
import android.os.Environment;

import com.syvero.tlog.TLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Des: 常量
 */
public class Constants {

    /**
     * 有密码备份
     */
    public static final int BACK_MODE_PASSWORD = 2;
    /**
     * 无密码备份
     */
    public static final int BACK_MODE_NO_PASSWORD = 1;
    /**
     * 到SD卡中备份
     */
    public static final int BACK_MODE_SDCARD = 3;
    /**
     * 备份的默认状态
     */
    public static final int BACK_MODE_UNKONW = -1;
    /**
     * 默认配置文件名
     */
    public static final String DEF_CONFIG_PATH = "tlauncher.json";
    public static final String DEF_HOST_CONFIG_PATH = "thostConfig.json";
    public static final String DEF_BACKUP_CONFIG_PATH = "tbackup.json";
    /**
     * 配置文件路径
     */
    public static final String SDCARD_CONFIG_PATH = "/phoenixtoonandroid/config/tlauncher.json";
    public static final String SDCARD_HOST_CONFIG_PATH = "/phoenixtoonandroid/config/thostConfig.json";
    /**
     * BackupConfigManager opens this absolute path directly and falls back to the
     * DEF_BACKUP_CONFIG_PATH asset when the file is absent.
     */
    public static final String SDCARD_BACKUP_CONFIG_PATH = "/phoenixtoonandroid/config/tbackup.json";
    /**
     * 邮箱前缀和后缀
     */
    public static final String MAIL_C = "c_";
    public static final String MAIL_PATH = "@mail.example";
    /**
     * phoenix沙箱的路径
     */
    public static final String PHOENIX_FILE_NAME = "/phoenix.zip";
    /**
     * Goes after the user id and timestamp in SD-card backup names. Unlike PHOENIX_FILE_NAME, it
     * has no leading slash.
     */
    public static final String PHOENIX_FILE_NAME_N = "_phoenix.zip";
    /**
     * This is a relative folder joined after getSDPath and a slash, so the external backup root is
     * <sd root>/phoenixBackup/.
     */
    public static final String PHOENIX_BACKUP_NAME = "phoenixBackup/";
    public static final String PHOENIX_PATH = "/phoenix/";
    /**
     * The leading and trailing slashes let these be appended straight to getFilesDir().getPath().
     */
    public static final String PHOENIX_PATH_TEMP = "/phoenix_temp/";
    /**
     * 云盘路径
     */
    public static final String PHOENIX_CLOUD_PATH = "cloud/";
    public static final String PHOENIX_PATH_NO = "phoenix";
    public static String BACKUPS_PATH_KEY = "api.cmicloubback.syvero.com";
    /**
     * 返回结果code
     */
    public static final int OK_RESULT_CODE = 0;
    public static final int TOKEN_ERR_RESULT_CODE = -90000;
    public static final int USER_NOT_INFO_ERR_RESULT_CODE = -1001;
    public static final int USER_NOT_RELATION_ERR_RESULT_CODE = -1002;
    public static final int USER_NOT_BACKUPSFILE_RESULT_CODE = -1006;
    public static final int USER_NOT_USERDATA_RESULT_CODE = -1007;
    public static final int RECOVER_OK_RESULT_CODE = 100021;
    public static final int RECOVER_ERR_RESULT_CODE = 100022;
    public static final int BACKUP_SDCARD_OK_RESULT_CODE = 100023;
    /**
     * RESULT_NO_NEED_UPDATA shares the value 0 with OK_RESULT_CODE, so the two cannot be told
     * apart by value alone.
     */
    public static final int RESULT_NO_NEED_UPDATA = 0;
    public static final int RESULT_NEED_UPDATA = 1;
    public static final int RESULT_OTHER = -3;
    /**
     * The LOGIN_* statuses reuse 0 and 1 across separate flags, so each value only has meaning for
     * the field it is compared against.
     */
    public static final int LOGIN_NOT_FIRST_STATUS = 1;
    public static final int LOGIN_RECOVER_FINISH_STATUS = 1;
    public static final int LOGIN_RECOVER_NO_FINISH_STATUS = 0;
    public static final int LOGIN_IS_FIRST_STATUS = 0;
    public static final int LOGIN_IS_DATA_STATUS = 1;
    public static final int LOGIN_NOT_DATA_STATUS = 0;

    /**
     * REQUESTCODE
     */
    public static final int FIRST_LOGIN_REQUEST_CODE = 10001;//登录请求code
    public static final int RECOVER_REQUEST_CODE = 10002;//恢复请求code
    public static final int REGISTER_REQUEST_CODE = 10003;//注册请求code
    public static final int SETTING_IMAGE_REQUEST_CODE = 10004;//设置图片请求Code
    public static final int REQ_FROM_CAMERA_REQUEST_CODE = 10005;//相机请求Code
    public static final int REQ_FROM_PHOTO_REQUEST_CODE = 10006;//图库请求Code
    public static final int UPDATE_RES_CHOOSE_FILE_REQUEST_CODE = 10007;//选择文件请求Code
    public static final int CHOOSE_FILE_FORM_THIS_REQUEST_CODE = 10008;//选择备份文件(本应用)请求Code
    public static final int LOGIN_REQUEST_CODE = 10009;//登录请求Code
    /**
     * In the FORM_*_TO_* codes the hundreds digit equals the BACK_MODE value of the target mode:
     * 101xx for no password (1), 102xx for password (2) and 103xx for SD card (3).
     */
    public static final int FORM_PW_TO_NOPW_REQUEST_CODE = 10101;
    public static final int FORM_SD_TO_NOPW_REQUEST_CODE = 10102;
    public static final int FORM_NOPW_TO_PW_REQUEST_CODE = 10201;
    public static final int FORM_SD_TO_PW_REQUEST_CODE = 10202;
    public static final int FORM_PW_TO_PW_REQUEST_CODE = 10203;
    public static final int FORM_NOPW_TO_SD_REQUEST_CODE = 10301;
    public static final int FORM_PW_TO_SD_REQUEST_CODE = 10302;
    public static final int FORM_SD_TO_SD_REQUEST_CODE = 10303;
    public static final int REQUEST_UPDATE_PWD_CLOUD_CODE = 10400;
    public static final int REQUEST_RECOVER_PWD_CLOUD_CODE = 10401;

    /**
     * 从相册选图片
     */
    public static final int REQ_FROM_PHOTO = 1;
    /**
     * 从摄像头选图片
     */
    public static final int REQ_FROM_CAMERA = 2;

    /**
     * 图片编辑
     */
    public static final int REQ_FROM_PHOTOEDIT = 3;

    /**
     * 获取phoenix沙箱的路径
     */
    public static String getFilesPath(Context context) {

        // The result ends with a slash, for example <files dir>/phoenix/, so file names can be
        // appended directly.
        String fileName = context.getFilesDir().getPath() + PHOENIX_PATH;
        return fileName;
    }

    public static String getFilesTempPath(Context context) {

        // A sibling directory of getFilesPath, <files dir>/phoenix_temp/, not a folder inside it.
        String fileName = context.getFilesDir().getPath() + PHOENIX_PATH_TEMP;
        return fileName;
    }

    /**
     * 获取phoenix个人备份文件地址
     */
    public static String getBackupsFilePath(Context context) {
        // This is a per-user folder inside getFilesPath: user id 42 gives <files dir>/phoenix/42/.
        // A null id would be concatenated as the text null.
        String path = context.getFilesDir().getPath() + PHOENIX_PATH + MainConfig.getUserId() + "/";
        return path;
    }

    /**
     * 获取备份文件的全路径,到SD卡中
     */
    public static String getBackupsFileSDPath() {
        // With user 42 this yields <sd root>/phoenixBackup/42-yyyy-MM-dd HH-mm_phoenix.zip. Two
        // calls within the same minute produce the same name.
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME + MainConfig.getUserId() + "-"
                + getSystmeTime() + Constants.PHOENIX_FILE_NAME_N;
        return path;
    }

    /**
     * 获取备份文件的全路径,到SD卡中
     */
    public static String getBackupsFileSDPath(String addName) {
        // addName goes between the timestamp and the suffix, so addName full gives 42-yyyy-MM-dd
        // HH-mm-full_phoenix.zip.
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME + MainConfig.getUserId() + "-"
                + getSystmeTime() + "-" + addName + Constants.PHOENIX_FILE_NAME_N;
        return path;
    }

    /**
     * 获取批量备份文件的存放目录
     */
    public static String getBatchBackupsSDPath() {
        // Returns a directory, not a file: the same prefix as the single-file name, without the
        // suffix and with a trailing slash.
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME + MainConfig.getUserId() + "-"
                + getSystmeTime()
                + "/";
        return path;
    }

    /**
     * 获得批量恢复压缩包的临时存放地址
     *
     * @return 地址
     */
    public static String getBatchRecoverTempSDPath() {
        // Reads the clock again, so this lands inside the folder from getBatchBackupsSDPath only
        // when both calls fall in the same minute.
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME + MainConfig.getUserId() + "-"
                + getSystmeTime()
                + "/recover/";
        return path;
    }

    /**
     * 获取SD卡中phoenixBackup目录的路径
     */
    public static String getBackupsSDPath() {
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME;
        return path;
    }

    /**
     * 获取当前用户在SD卡中的备份目录
     */
    public static String getBackupsSDPathFromUser() {
        // Unlike the timestamped paths, this folder is fixed per user: <sd
        // root>/phoenixBackup/42/.
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME + MainConfig.getUserId() + "/";
        return path;
    }

    /**
     * 获取SD卡中云盘备份文件的目录
     */
    public static String getBackupsCloudSDPath() {
        // Gives <sd root>/phoenixBackup/cloud/, a shared folder with no user id in it.
        String path = getSDPath() + "/" + PHOENIX_BACKUP_NAME + PHOENIX_CLOUD_PATH;
        return path;
    }

    /**
     * 获取备份文件名
     */
    public static String getBackupsFileName() {
        // The same name as getBackupsFileSDPath without the directory part, but it comes from its
        // own clock read.
        String path = MainConfig.getUserId() + "-" + getSystmeTime() + PHOENIX_FILE_NAME_N;
        return path;
    }

    /**
     * 获取备份文件名
     * 这个是带有后缀的
     */
    public static String getBackupsFileName(String addName) {
        String path =
                MainConfig.getUserId() + "-" + getSystmeTime() + "-" + addName + PHOENIX_FILE_NAME_N;
        return path;
    }

    /**
     * 为备份文件的名称添加系统时间
     */
    public static String getSystmeTime() {
        // Hyphens stand in for colons and a space separates date from time, and that space ends up
        // in every name built from this. The fixed locale keeps the output independent of the
        // device locale.
        SimpleDateFormat sDataFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm", Locale.CHINA);
        TLog.logD("getSystmeTime", sDataFormat.format(new Date()));
        // Formats a fresh Date, separate from the one logged above.
        return sDataFormat.format(new Date());
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        File sdDir = null;
        // Only the MEDIA_MOUNTED state counts. Any other state leaves sdDir null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        // When storage is not mounted this returns an empty string, so every SD path built from it
        // starts at /phoenixBackup/ from the filesystem root.
        return sdDir != null ? sdDir.toString() : "";
    }
}
