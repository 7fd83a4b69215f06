/*
 * Builds download GET requests: the constructor installs a DownloadHeader, storePath records where
 * the file goes, and the response callback it hands out writes the download there. storePath must
 * be set before the callback is requested, or an exception is thrown.
 */
package com.syvero.tcontactnetwork.builder;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.header.DownloadHeader;
import com.syvero.tcontactnetwork.response.DownloadFileResponseCallback;
import com.syvero.tcontactnetwork.response.IResponseCallback;

/**
 * FileGetBuilder  下载文件接口网络请求构造类
 * 下载接口请求构造类。拓展构造类FileGetBuilder 为请求参数中的headers增加泛型参数
 * （1）请求参数参数中含有参数headers 时，增加方法 storePath(String storePath) 文件存储路径
 * （2）定制化IResponseCallback 实现类：文件下载 IResponseCallback 实现类。
 */
public class FileGetBuilder extends GetBuilder<FileGetBuilder> {
    /**
     * Destination path; stays null until storePath is called with a non-empty value.
     */
    private String mStorePath;

    public FileGetBuilder() {
        super();
        headers(new DownloadHeader());
    }

    /**
     * 文件下载的保存路径，传入路径地址
     * @param storePath
     * @return FileGetBuilder
     */
    public FileGetBuilder storePath(String storePath) {
        // Null and empty paths are rejected at once, so an earlier valid value is never
        // overwritten by one.
        if (TextUtils.isEmpty(storePath)) {
            throw new IllegalArgumentException("storePath illegal!");
        }
        mStorePath = storePath;

        return this;
    }

    /**
     * 获取回调函数
     * 文件下载的回调函数，返回文件DownloadFileResponseCallback
     * @return IResponseCallback
     */
    @Override
    IResponseCallback getResponseCallBack() {
        // Reached only when storePath was never called, because storePath itself rejects empty
        // input.
        if (TextUtils.isEmpty(mStorePath)) {
            throw new NullPointerException("File StorePath is Empty!");
        }

        // The request path and user callback go along with the destination.
        return new DownloadFileResponseCallback(mStorePath, mUrl,mCallback);
    }
}
