/*
 * Turns a downloaded file path into results for a wrapped TUserServiceCallback. A path not ending
 * in "zip" is reported as success with the path as data. An existing archive is extracted into a
 * sibling directory named after the file, with or without a password, then deleted, and that
 * directory's absolute path is reported. An empty path, a missing file or a failed extraction goes
 * to onDataFailed with code "1", and error is forwarded unchanged. Nothing is reported when the
 * wrapped callback is null.
 */
package com.syvero.tskin.network.callback;

import android.text.TextUtils;

import com.syvero.tskin.network.response.MetaBean;
import com.syvero.tskin.network.utils.ZipUtil;

import java.io.File;

public class FileUnZipServiceCallback<T> extends EmptyTUserServiceCallback<String> {

    protected TUserServiceCallback<T> mCallback;

    /**
     * Optional archive password; when it is null or empty, extraction uses the ZipUtil.unZip
     * overload without a password.
     */
    private String mPassword;

    public FileUnZipServiceCallback(TUserServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    public FileUnZipServiceCallback(TUserServiceCallback<T> callback, String password){
        this.mCallback = callback;
        this.mPassword = password;
    }

    @Override
    public void success(String body) {
        if (this.mCallback != null) {
            MetaBean metaBean = new MetaBean();
            if (TextUtils.isEmpty(body)) {
                metaBean.setCode("1");
                metaBean.setMessage("download file path invalid!");
                this.mCallback.onDataFailed(metaBean);
            } else {
                // Only the suffix is checked, so both "a.zip" and "foozip" count as archives,
                // while for example "a.apk" reports code "0" with the same path as data.
                if (!body.endsWith("zip")){
                    metaBean.setCode("0");
                    metaBean.setMessage("file download success!");
                    mCallback.callBackSuccess(metaBean, body);
                    return;
                }
                File zipFile = new File(body);
                if (!zipFile.exists()) {
                    metaBean.setCode("1");
                    metaBean.setMessage("download file path invalid!");
                    this.mCallback.onDataFailed(metaBean);
                } else {
                    File targetDir;
                    boolean isSuccess = true;
                    File parentPath = zipFile.getParentFile();
                    String fileName = zipFile.getName();

                    // "skin.zip" gives "skin"; a name ending in "zip" without a dot (e.g. "foozip")
                    // gives "foo".
                    int endIndex = fileName.lastIndexOf(".zip");
                    fileName = fileName.substring(0, endIndex >= 0 ? endIndex : fileName.length() - "zip".length());
                    targetDir = new File(parentPath, fileName);

                    if (TextUtils.isEmpty(mPassword)) {
                        isSuccess = ZipUtil.unZip(body, targetDir);
                    } else {
                        isSuccess = ZipUtil.unZip(body, targetDir, mPassword);
                    }

                    if (isSuccess) {
                        // The archive is removed only after extraction succeeded; on failure it
                        // stays in place next to any partly written directory.
                        zipFile.delete();
                        metaBean.setCode("0");
                        metaBean.setMessage("file zip success!");
                        mCallback.callBackSuccess(metaBean, targetDir.getAbsolutePath());
                    } else {
                        metaBean.setCode("1");
                        metaBean.setMessage("download file zip invalid!");
                        this.mCallback.onDataFailed(metaBean);
                    }
                }
            }
        }
    }


    @Override
    public void error(String code, String msg) {
        if(this.mCallback != null) {
            this.mCallback.error(code, msg);
        }
    }
}
