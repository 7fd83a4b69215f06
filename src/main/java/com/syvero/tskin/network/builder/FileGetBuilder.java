/*
 * Builds a download request that saves the response to a file at a path the caller must set.
 */
package com.syvero.tskin.network.builder;

import android.text.TextUtils;

import com.syvero.tskin.network.header.DownloadHeader;
import com.syvero.tskin.network.response.DownloadFileResponseCallback;
import com.syvero.tskin.network.response.IResponseCallback;

/**
 * GetBuilder(url + params),用于下载文件。
 */
public class FileGetBuilder extends GetDownBuilder<FileGetBuilder> {

    private String mStorePath;

    /**
     * Starts with a DownloadHeader as the header set.
     */
    public FileGetBuilder() {
        headers(new DownloadHeader());
    }

    /**
     * Null or empty paths are rejected at once.
     */
    public FileGetBuilder storePath(String storePath) {
        if (TextUtils.isEmpty(storePath)) {
            throw new IllegalArgumentException("storePath illegal!");
        }
        mStorePath = storePath;
        return this;
    }

    @Override
    public IResponseCallback getResponseCallBack() {
        // Checked again because calling storePath is optional. The callback gets the path, URL and
        // stored callback.
        if (TextUtils.isEmpty(mStorePath))
            throw new NullPointerException("File StorePath is Empty!");
        return new DownloadFileResponseCallback(mStorePath, mUrl, mCallback);
    }
}
