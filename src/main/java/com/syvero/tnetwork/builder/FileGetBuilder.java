/*
 * GET builder for file downloads; it needs a store path, which it hands with the URL and callback
 * to a DownloadFileResponseCallback.
 */
package com.syvero.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.tnetwork.header.DownloadHeader;
import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.response.DownloadFileResponseCallback;
import com.syvero.tnetwork.response.IResponseCallback;

public class FileGetBuilder extends GetBuilder<FileGetBuilder> {
    private String mStorePath;


    public FileGetBuilder() {
        headers(new DownloadHeader());
    }

    /**
     * A null header falls back to DownloadHeader, as in the no-argument constructor.
     */
    public FileGetBuilder(HttpHeader header) {
        if (header != null) {
            headers(header);
        } else {
            headers(new DownloadHeader());
        }
    }

    public FileGetBuilder storePath(String path) {
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("storePath illegal!");
        } else {
            mStorePath = path;
        }
        return this;
    }

    /**
     * Throws when storePath was never set; storePath itself rejects null or empty paths up front.
     */
    @Override
    IResponseCallback getResponseCallBack() {
        if (TextUtils.isEmpty(mStorePath)) {
            throw new NullPointerException("File StorePath is Empty!");
        } else {
            return new DownloadFileResponseCallback(mStorePath,
                    mUrl, mCallback);
        }
    }

}
