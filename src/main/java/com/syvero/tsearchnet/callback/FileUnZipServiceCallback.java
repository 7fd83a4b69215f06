/*
 * Turns a downloaded file path into a result for a wrapped callback. Paths that do not end in
 * "zip" pass through unchanged, and zip files are extracted into a sibling directory before the
 * archive is deleted. Failures go to onDataFailed with code 1 and successes to callBackSuccess
 * with code 0. Transport errors are forwarded unchanged to error, and a null wrapped callback
 * turns success and error into no-ops.
 */
package com.syvero.tsearchnet.callback;

import android.text.TextUtils;

import com.syvero.tsearchnet.response.MetaBean;
import com.syvero.tnetwork.utils.ZipUtil;

import java.io.File;

public  class FileUnZipServiceCallback<T> extends EmptyTSearchServiceCallback<String> {
    protected TSearchServiceCallback<T> mCallback;

    public FileUnZipServiceCallback(TSearchServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    /**
     * The result is the downloaded file's path. Each branch builds a fresh MetaBean and calls the
     * wrapped callback exactly once.
     */
    public void success(String result) {
        if (this.mCallback != null) {
            MetaBean metaBean = new MetaBean();
            String filePath = result;
            if (TextUtils.isEmpty(filePath)) {
                metaBean.setCode(1);
                metaBean.setMessage("download file path invalid!");
                this.mCallback.onDataFailed(metaBean);
            } else if (!filePath.endsWith("zip")) {
                metaBean.setCode(0);
                metaBean.setMessage("file download success!");
                this.mCallback.callBackSuccess(metaBean, filePath);
            } else {
                File downloadFile = new File(filePath);
                if (!downloadFile.exists()) {
                    metaBean.setCode(1);
                    metaBean.setMessage("download file path invalid!");
                    this.mCallback.onDataFailed(metaBean);
                    return;
                }
                File parentFile = downloadFile.getParentFile();
                String name = downloadFile.getName();
                // Strips the last ".zip" so "a/b.zip" unzips into directory "a/b"; a name ending
                // in "zip" without the dot loses only "zip".
                int zipIndex = name.lastIndexOf(".zip");
                name = name.substring(0, zipIndex >= 0 ? zipIndex : name.length() - "zip".length());
                File unZipFile = new File(parentFile, name);
                // The archive is deleted only after a successful extraction, so a failed unzip
                // leaves the zip on disk. The result handed on is the extraction directory's
                // absolute path.
                if (ZipUtil.unZip(filePath, unZipFile)) {
                    downloadFile.delete();
                    metaBean.setCode(0);
                    metaBean.setMessage("file zip success!");
                    this.mCallback.callBackSuccess(metaBean, unZipFile.getAbsolutePath());
                } else {
                    metaBean.setCode(1);
                    metaBean.setMessage("download file zip invalid!");
                    this.mCallback.onDataFailed(metaBean);
                }
            }
        }
    }

    /**
     * Transport errors skip the MetaBean wrapping and keep their original code and message.
     */
    public void error(int errorCode, String errorMessage) {
        if (this.mCallback != null) {
            this.mCallback.error(errorCode, errorMessage);
        }
    }
}
