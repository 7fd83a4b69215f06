package com.calsatec.sdk.http;

/**
 * 云端文件操作
 */
public class ICloudService {

    /**
     * 上传用户的IM文件
     */
    public static native void uploadFile(String filePath, HttpCallback callback);

    /**
     * 下载用户IM文件
     */
    public static native void downloadFile(String url, String filePath, HttpCallback callback);

    /**
     * 取消下载文件
     *
     * @param url 下载文件链接
     */
    public static native void cancelDownloadFile(String url);

    /**
     * 取消上传文件
     *
     * @param filePath 文件本地路径
     */
    public static native void cancelUpload(String filePath);

    /**
     * 获取toon云的token
     */
    public static native void getToonYunToken(BizCallback callback);
}
