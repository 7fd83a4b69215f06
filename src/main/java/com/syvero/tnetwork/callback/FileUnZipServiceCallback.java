/*
 * Sits between the download and the caller's callback. A path ending in ".zip" is unpacked beside
 * the zip into a folder named after it, and on success the zip is deleted. Other paths are passed
 * on unchanged, and transport errors are forwarded as they are.
 */
package com.syvero.tnetwork.callback;

import android.text.TextUtils;

import com.syvero.tnetwork.response.MetaBean;
import com.syvero.tnetwork.utils.ZipUtil;

import java.io.File;

/**
 * Takes a downloaded file's path: a ".zip" is unpacked (with the password, when there is one)
 * into a folder of its name and that folder's path is passed on; any other file's path as is.
 */
public class FileUnZipServiceCallback<T> extends EmptyTCardServiceCallback<String> {
    private final TCardServiceCallback<T> mCallback;
    private final String mPassword;

    public FileUnZipServiceCallback(TCardServiceCallback<T> callback, String password) {
        mCallback = callback;
        mPassword = password;
    }

    @Override
    public void success(String path) {
        MetaBean metaBean = new MetaBean();
        // The match is case-sensitive, so "A.ZIP" is passed on as a plain file.
        if (!path.endsWith(".zip")) {
            metaBean.setMessage("file download success!");
            mCallback.callBackSuccess(metaBean, path);
            return;
        }
        File zip = new File(path);
        // Strips the four characters of ".zip": /d/pkg.zip unpacks into /d/pkg.
        File target = new File(zip.getParentFile(), zip.getName().substring(0, zip.getName().length() - 4));
        // An empty password is treated like none.
        boolean unZipped = TextUtils.isEmpty(mPassword) ? ZipUtil.unZip(path, target)
                : ZipUtil.unZip(path, target, mPassword);
        if (unZipped) {
            // The zip is removed only after a successful unpack; a failed one stays on disk.
            zip.delete();
            metaBean.setMessage("file zip success!");
            mCallback.callBackSuccess(metaBean, target.getAbsolutePath());
        } else {
            // An invalid zip goes to onDataFailed with code 1, not to error.
            metaBean.setCode(1);
            metaBean.setMessage("download file zip invalid!");
            mCallback.onDataFailed(metaBean);
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        mCallback.error(errorCode, errorMsg);
    }
}
