package com.calsatec.sdk.listener;

import com.calsatec.sdk.body.MessageBody;

/**
 * 文件上传功能的回调
 */
public interface FileUploadListener {

    /**
     * 用于上传文件,成功后回调fillBodyWithUrl
     * @param filePath
     * @param fileName
     * @param callback
     */
    void upload(String filePath, String fileName, FileUploadCallback callback);

    /**
     * 文件上传成功后的回调
     */
    interface FileUploadCallback {
        /**
         * 文件上传成功回调
         * @param url 下载链接
         */
        void onFinish(String url, String secretKey);

        /**
         * 文件上传失败回调
         */
        void onFailed();
    }

    /**
     * 文件上传cloud返回url之后,向其中填充必要信息
     * @param url
     * @param body
     */
    void fillBodyWithUrl(String url, String secretKey, MessageBody body);
}
