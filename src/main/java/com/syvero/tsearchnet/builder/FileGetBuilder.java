/*
 * GET builder for downloading a file to disk. It starts from a DownloadHeader and requires a
 * non-empty store path. That path and the raw mUrl, not the domain-joined URL, go to
 * DownloadFileResponseCallback, which handles the response.
 */
package com.syvero.tsearchnet.builder;

import android.text.TextUtils;

import com.syvero.tsearchnet.CoreService;
import com.syvero.tsearchnet.callback.TSearchServiceCallback;
import com.syvero.tsearchnet.header.DownloadHeader;
import com.syvero.tsearchnet.response.DownloadFileResponseCallback;
import com.syvero.tsearchnet.response.IResponseCallback;

public class FileGetBuilder extends GetBuilder {
    private String mStorePath;


    public FileGetBuilder(CoreService httpClient) {
        super(httpClient);
        // Replaces any header object, so later headers(Map) calls merge into this DownloadHeader.
        headers(new DownloadHeader());
    }

    public FileGetBuilder storePath(String storePath) {
        if (TextUtils.isEmpty(storePath)) {
            throw new IllegalArgumentException("storePath illegal!");
        }
        this.mStorePath = storePath;
        return this;
    }


    @Override
    IResponseCallback getResponseCallBack(final TSearchServiceCallback callback) {
        // Guards the case where enqueue runs without storePath ever having been called.
        if (TextUtils.isEmpty(mStorePath)) {
            throw new NullPointerException("File StorePath is Empty!");
        }
        return new DownloadFileResponseCallback(mStorePath, mUrl, callback);
    }
}
