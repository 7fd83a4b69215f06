/*
 * Saves a downloaded response body as a file. The constructor resolves a target file and a sibling
 * .tmp file in the store directory. onSuccess streams the body into the temp file, checks its
 * length, and renames it to the target before reporting the absolute path to the
 * TUserServiceCallback. A failure at any of these steps is reported through that callback's error
 * with code -1, while HTTP-level failures arrive through onFailure with their own status. A
 * non-empty temp file of the same name makes a new download refuse to start.
 */
package com.syvero.tskin.network.response;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tskin.network.callback.TUserServiceCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * @Description :
 */
public class DownloadFileResponseCallback extends IResponseCallback {

    private File mStoreFile;//存储于容器内返回给主工程的文件
    private File mTemporaryFile;//临时文件
    private boolean isZipFile = false;//下载文件是否为zip文件

    public DownloadFileResponseCallback(@NonNull String storePath, @NonNull String url, TUserServiceCallback serviceCallback) {
        super(serviceCallback);
        initTempFile(url, storePath);
    }

    private void initTempFile(String url, String storePath) {
        File storeDir;
        // An empty path falls back to the system download cache directory.
        if (TextUtils.isEmpty(storePath)) {
            storeDir = Environment.getDownloadCacheDirectory();
        } else {
            storeDir = new File(storePath);
        }

        if (!storeDir.exists()) {
            // Checked again under a class-wide lock so that a directory created meanwhile by
            // another caller does not count as a failure of mkdirs. A real failure throws out of
            // the constructor.
            synchronized (DownloadFileResponseCallback.class) {
                if (!storeDir.exists() && !storeDir.mkdirs()) {
                    throw new ExceptionInInitializerError("\u521d\u59cb\u5316\u5b58\u50a8\u6587\u4ef6\u8def\u5f84\u5931\u8d25\uff01");
                }
            }
        }

        //获取缓冲的名字
        int i = url.lastIndexOf(File.separator);
        String fileName;
        if (i != -1) {
            // The name keeps the leading separator, so ".../files/a.zip" gives "/a.zip", which
            // File resolves inside storeDir. A URL without a slash is used whole.
            fileName = url.substring(i);
        } else {
            fileName = url;
        }
        mStoreFile = new File(storeDir, fileName);
        // The temp name is the name's hash code, possibly negative (for example "-1234.tmp"), in
        // the same directory as the target, so the final rename stays within that directory.
        mTemporaryFile = new File(storeDir, fileName.hashCode() + ".tmp");
    }

    /**
     * 将响应体写入临时文件，校验后重命名为目标文件
     */
    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();

        Headers headers = response.headers();
        long fileSize = -1;
        int downLoadFileSize = 0;
        boolean started = false;
        boolean completed = false;
        try {
            if (responseBody != null) {
                fileSize = responseBody.contentLength();
            } else {
                fileSize = 0;
            }
            // Only a declared positive length is downloaded. A length of -1 (unknown) or 0,
            // including the null-body case, takes the error branch.
            if (fileSize > 0) {
                // A store file of exactly the declared length counts as already downloaded and is
                // reported without reading the body. The returns here still run the outer finally,
                // which only closes the body because started is false.
                if (fileSize == mStoreFile.length()) {
                    if (mServiceCallback != null) {
                        mServiceCallback.success(mStoreFile.getAbsolutePath());
                    }
                    return;
                }if (mTemporaryFile.length() != 0) {
                    if (mServiceCallback != null) {
                        mServiceCallback.error("-1", "repeat download request!");
                    }
                    return;
                }

                RandomAccessFile tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
                // Setting started from here on lets the finally delete the partial temp file if
                // anything below throws.
                started = true;
                tmpFileRaf.setLength(0);
                InputStream in = null;

                try {
                    in = responseBody.byteStream();
                    //添加对服务端返回数据进行gzip解压的功能
                    String contentEncoding = null;
                    if (headers != null) {
                        contentEncoding = headers.get("Content-Encoding");
                    }
                    //ContentEncoding可能为gzip、deflate等值，如果不是gzip则不用解压
                    if (contentEncoding != null && contentEncoding.contains("gzip")) {
                        //若为gzip的返回值，则通过GZIPInputStream来解压
                        in = new GZIPInputStream(in);
                        // The declared length is that of the compressed body, so the written
                        // count is checked instead.
                        fileSize = -1;
                    }
                    // Copies the body in 2 KiB chunks, counting the bytes written for the gzip
                    // length check.
                    byte[] buffer = new byte[2 * 1024];
                    int offset;
                    while ((offset = in.read(buffer)) != -1) {
                        tmpFileRaf.write(buffer, 0, offset);
                        downLoadFileSize += offset;
                    }
                } finally {
                    if (in != null) {
                        in.close();
                    }
                    tmpFileRaf.close();
                }
                // Reached only when the copy and both closes succeeded.
                completed = true;
            } else {
                if (mServiceCallback != null)
                    mServiceCallback.error("-1", "\u4e0b\u8f7d\u6587\u4ef6\u65f6\uff0c\u670d\u52a1\u7aef\u672a\u8bbe\u7f6e\u6587\u4ef6\u603b\u957f\u5ea6\uff01");
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the try is reported as an empty body.
            if (mServiceCallback != null) {
                mServiceCallback.error("-1", "empty responseBody!");
            }
        } catch (Exception e) {
            if (mServiceCallback != null) {
                mServiceCallback.error("-1", e.getMessage());
            }
        } finally {
            // Runs only for a download that finished writing; one that failed midway removes its
            // partial temp file. The temp file is accepted only when its length matches
            // Content-Length, or, for a gunzipped body (-1), the bytes written.
            if (!completed) {
                if (started) {
                    mTemporaryFile.delete();
                }
            } else if (mTemporaryFile.canRead() && (mTemporaryFile.length() == fileSize || (fileSize == -1 && downLoadFileSize == mTemporaryFile.length()))) {
                if (mTemporaryFile.renameTo(mStoreFile)) {
                    if (mServiceCallback != null) {
                        mServiceCallback.success(mStoreFile.getAbsolutePath());
                    }
                } else {
                    //文件无法重命名
                    if (mServiceCallback != null) {
                        mServiceCallback.error("-1", "Can't rename the download temporary file!");
                    }
                }
            } else {
                if (mServiceCallback != null) {
                    mServiceCallback.error("-1", "Download temporary file was invalid!");
                }
                // The invalid temp file is removed, so a later request for the same name is not
                // refused as a repeat.
                mTemporaryFile.delete();
            }
            if (responseBody != null) {
                // The body is closed on every path, including the early returns.
                Util.closeQuietly(responseBody);
            }
        }
    }

    @Override
    public void onFailure(String statusCode, String error_msg) {
        // Forwards the status and message unchanged.
        if (mServiceCallback != null) {
            mServiceCallback.error(statusCode, error_msg);
        }
    }
}
