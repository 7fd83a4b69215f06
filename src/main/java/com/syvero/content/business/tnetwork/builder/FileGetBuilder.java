/*
 * Sets up a GET request whose response is saved to a file. The constructor installs a download
 * header set, storePath supplies the destination, and getResponseCallBack combines that path, the
 * URL and the caller's callback.
 */
package com.syvero.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.header.DownloadHeader;
import com.syvero.content.business.tnetwork.response.DownloadFileResponseCallback;
import com.syvero.content.business.tnetwork.response.IResponseCallback;

public class FileGetBuilder extends GetBuilder<FileGetBuilder> {

    private String mStorePath;

    public FileGetBuilder() {
        headers(new DownloadHeader());
    }

    public FileGetBuilder storePath(String storePath) {
        if (TextUtils.isEmpty(storePath))
            throw new IllegalArgumentException("storePath illegal!");

        mStorePath = storePath;
        return this;
    }

    @Override
    IResponseCallback getResponseCallBack() {
        // Calling storePath is optional, so a missing path only fails here, when the response
        // callback is created.
        if (TextUtils.isEmpty(mStorePath))
            throw new NullPointerException("File StorePath is Empty!");
        return new DownloadFileResponseCallback(mStorePath, mUrl, mCallback);
    }
}
