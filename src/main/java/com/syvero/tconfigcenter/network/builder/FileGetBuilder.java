/*
 * Configures a file download GET. It starts with a DownloadHeader, requires a non-empty store
 * path, and hands the path, the url and the callback to a DownloadFileResponseCallback.
 */
package com.syvero.tconfigcenter.network.builder;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.header.DownloadHeader;
import com.syvero.tconfigcenter.network.response.DownloadFileResponseCallback;
import com.syvero.tconfigcenter.network.response.IResponseCallback;

public class FileGetBuilder extends GetDownBuilder<FileGetBuilder> {
    private String mStorePath;

    public FileGetBuilder() {
        headers(new DownloadHeader());
    }

    public FileGetBuilder storePath(String storePath) {
        if (TextUtils.isEmpty(storePath)) {
            throw new IllegalArgumentException("storePath illegal!");
        }
        mStorePath = storePath;
        return this;
    }

    @Override
    public IResponseCallback getResponseCallBack() {
        // Checked again here because storePath may never have been called. The url passed on is
        // mUrl as set, not the domain-joined result of getUrl.
        if (TextUtils.isEmpty(mStorePath)) {
            throw new NullPointerException("File StorePath is Empty!");
        }
        return new DownloadFileResponseCallback(mStorePath, mUrl, mCallback);
    }
}
