/*
 * Turns a downloaded file path into calls on the wrapped callback. A path ending in zip is
 * unpacked into a target named after the archive, next to it, and the archive is then deleted; any
 * other non-empty path is passed on unchanged. Each outcome carries a MetaBean whose code is 0 on
 * success and 1 on failure, while transport errors go straight to the wrapped error method.
 */
package com.syvero.tcontactnetwork.callback;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.response.MetaBean;
import com.syvero.tcontactnetwork.utils.ZipUtil;

import java.io.File;

public class FileUnZipServiceCallback<T> extends EmptyTCardServiceCallback<String> {
    protected TCardServiceCallback<T> mCallback;

    public FileUnZipServiceCallback(TCardServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void success(String s) {
        // With no wrapped callback, the result is dropped.
        if (mCallback != null) {
            MetaBean metaBean = new MetaBean();
            if (TextUtils.isEmpty(s)) {
                metaBean.setCode(1);
                metaBean.setMessage("download file path invalid!");
                mCallback.onDataFailed(metaBean);
            } else if (s.endsWith("zip")) {
                File originalFile = new File(s);
                if (originalFile.exists()) {
                    File parent = originalFile.getParentFile();
                    String zipName = originalFile.getName();
                    int zipIndex = zipName.lastIndexOf(".zip");
                    // Example: report.zip gives report; a name like datazip, with no dot, gives
                    // data by cutting off the last three characters.
                    String targetName = zipName.substring(0, zipIndex >= 0 ? zipIndex : zipName.length() - "zip".length());
                    final File target = new File(parent, targetName);
                    boolean unZiped = ZipUtil.unZip(s, target);

                    if (unZiped) {
                        // The archive is removed only after a successful unpack, and
                        // callBackSuccess receives the absolute path of the extracted target.
                        originalFile.delete();
                        metaBean.setCode(0);
                        metaBean.setMessage("file zip success!");
                        mCallback.callBackSuccess(metaBean, target.getAbsolutePath());
                    } else {
                        metaBean.setCode(1);
                        metaBean.setMessage("download file zip invalid!");
                        mCallback.onDataFailed(metaBean);
                    }
                } else {
                    metaBean.setCode(1);
                    metaBean.setMessage("download file path invalid!");
                    mCallback.onDataFailed(metaBean);
                }
            } else {
                metaBean.setCode(0);
                metaBean.setMessage("file download success!");
                mCallback.callBackSuccess(metaBean, s);
            }
        }
    }

    @Override
    public void error(int errorcode, String errorMsg) {
        if (mCallback != null) {
            mCallback.error(errorcode, errorMsg);
        }
    }
}
