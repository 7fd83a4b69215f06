/*
 * Defines the numeric constants of the icloud utilities: byte sizes built as multiples of 1024 *
 * 1024, type codes for upload and download modes, block flags, sync, encryption and conversion
 * switches, and a length cap for GET parameters.
 */
package com.calsatec.module.utils.icloud;

public class Constant {

    /**
     * 64 MiB, that is 67,108,864 bytes; SMALL_FILE_SIZE below is 2 MiB, or 2,097,152 bytes.
     */
    public static final int BIG_FILE_SIZE = 1024 * 1024 * 64;
    public static final int SMALL_FILE_SIZE = 1024 * 1024 * 2;

    /**
     * 10 MiB (10,485,760 bytes), ten times UPLOAD_BLOCK_SIZE.
     */
    public static final int BLOCK_SIZE = 1024 * 1024 * 10;

    public static final int UPLOAD_BLOCK_SIZE  = 1024 * 1024 ;

    public static final int UPLOAD_TYPE_FILE = 1;
    public static final int UPLOAD_TYPE_BLOCK = 2;

    /** 上传文件是否操作成功的标志 */
    public static final int BLOCK_EXIST = 1;
    public static final int BLOCK_NOT_EXIST = 0;

    public static final int DOWNLOAD_RETURN_TYPE_URL = 1;
    public static final int DOWNLOAD_RETURN_TYPE_FORWARD = 2;
    public static final int DOWNLOAD_RETURN_TYPE_BLOCK = 3;
    /**
     * 最大缓存时间
     */
    public static final long NODE_CACHE_TIME = 60 * 60 * 24L * 30 * 120L;
    public static final int THOUSAND = 1000;

    // Get请求的参数长度限制，这里取个约值
    public static final int GET_METHOD_LENGTH_LIMIT = 1960;

    // 是否同步upload
    public static final int action_async = 0;
    public static final int action_sync = 2;

    // 是否加密
    public static final int secretType_randonm = 0; //随机秘钥方式加密
    public static final int secretType_nosecret = 1;//不加密

    public static final int convert_mp4 = 0;
    public static final int convert_m3u8 = 1;
}
