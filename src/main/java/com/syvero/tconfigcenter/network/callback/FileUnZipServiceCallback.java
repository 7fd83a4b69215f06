/*
 * Adapts a download result, given as a local file path, into calls on a wrapped callback. A path
 * ending in zip is unpacked with ZipUtil into a sibling directory named after the archive, with a
 * password when one was given, and the archive is deleted on success; other paths are passed
 * through unchanged. Success goes to callBackSuccess with code "0" and the file or directory path,
 * failures go to onDataFailed with code "1", and errors are forwarded to error.
 */
package com.syvero.tconfigcenter.network.callback;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.response.MetaBean;
import com.syvero.tconfigcenter.network.utils.ZipUtil;

import java.io.File;

public class FileUnZipServiceCallback<T> extends EmptyTUserServiceCallback<String> {

    protected TUserServiceCallback<T> mCallback;
    private String mPassword;

    public FileUnZipServiceCallback(TUserServiceCallback<T> callback) {
        mCallback = callback;
    }

    public FileUnZipServiceCallback(TUserServiceCallback<T> callback, String password) {
        mCallback = callback;
        this.mPassword = password;
    }

    @Override
    public void success(String filePath) {
        if (mCallback != null) {
            MetaBean metaBean = new MetaBean();
            if (TextUtils.isEmpty(filePath)) {
                metaBean.setCode("1");
                metaBean.setMessage("download file path invalid!");
                mCallback.onDataFailed(metaBean);
                return;
            }

            // This matches any name ending in zip, not only .zip, which is why the extension
            // stripping below has a fallback.
            if (filePath.endsWith("zip")) {
                File zipFile = new File(filePath);
                if (!zipFile.exists()) {
                    metaBean.setCode("1");
                    metaBean.setMessage("download file path invalid!");
                    mCallback.onDataFailed(metaBean);
                    return;
                }
                File parentDir = zipFile.getParentFile();
                String fileName = zipFile.getName();
                int zipIndex = fileName.lastIndexOf(".zip");
                // For a.zip the index is 1 and the target is a; for archivezip,
                // lastIndexOf(".zip") is -1, so the last three characters are dropped, giving
                // archive.
                fileName = fileName.substring(0, zipIndex >= 0 ? zipIndex : fileName.length() - "zip".length());
                File descFile = new File(parentDir, fileName);
                boolean isSuccess;
                if (TextUtils.isEmpty(mPassword)) {
                    isSuccess = ZipUtil.unZip(filePath, descFile);
                } else {
                    isSuccess = ZipUtil.unZip(filePath, descFile, mPassword);
                }
                if (isSuccess) {
                    // The archive is removed only after a successful unpack; on failure it stays
                    // on disk.
                    zipFile.delete();
                    metaBean.setCode("0");
                    metaBean.setMessage("file zip success!");
                    mCallback.callBackSuccess(metaBean, descFile.getAbsolutePath());
                } else {
                    metaBean.setCode("1");
                    metaBean.setMessage("download file zip invalid!");
                    mCallback.onDataFailed(metaBean);
                }
            } else {
                metaBean.setCode("0");
                metaBean.setMessage("file download success!");
                mCallback.callBackSuccess(metaBean, filePath);
            }
        }
    }

    @Override
    public void error(String errorCode, String errorMessage) {
        if (mCallback != null) {
            mCallback.error(errorCode, errorMessage);
        }
    }

}
