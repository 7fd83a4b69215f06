/*
 * Saves a downloaded body to a file named from the last path segment of the URL, writing first to
 * a temporary file in the same directory. The body goes into the temporary file, then the size is
 * checked, and the file is renamed into place. A download already stored at the full size is
 * reported at once without writing. Every outcome ends in exactly one success or error call on the
 * service callback, when one is set.
 */
package com.syvero.tnetwork.response;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tnetwork.callback.TCardServiceCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * 表示文件下载响应回调
 */

public class DownloadFileResponseCallback extends IResponseCallback {
    private boolean isZipFile = false;
    private File mTemporaryFile, mStoreFile;


    public DownloadFileResponseCallback(@NonNull String dirpath, @NonNull String url, TCardServiceCallback serviceCallback) {
        super(serviceCallback);
        initTempFile(url, dirpath);
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        InputStream inputStream = null;
        RandomAccessFile temporaryRaf = null;
        // A missing body gives a total of 0, which the first check below reports as an error.
        long totalSize = -1;
        int currentSize = 0;
        Headers headers = response.headers();
        String contentEncoding = null;
        boolean started = false;
        boolean completed = false;
        try {
            if (responseBody != null)
                totalSize = responseBody.contentLength();
            else
                totalSize = 0;
            if (totalSize <= 0) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "下载文件时，服务端未设置文件总长度！");
                }
                return;
            } else if (totalSize == mStoreFile.length()) {
                if (mServiceCallback != null) {
                    mServiceCallback.success(mStoreFile.getAbsolutePath());
                }
                return;
            } else if (mTemporaryFile.length() != 0) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "repeat download request!");
                }
                return;
            } else {
                temporaryRaf = new RandomAccessFile(mTemporaryFile, "rw");
                // From here on, any failure deletes the temporary file in the finally block below.
                started = true;
                temporaryRaf.setLength(0);
            }
            try {
                inputStream = responseBody.byteStream();
                if (headers != null)
                    contentEncoding = headers.get("Content-Encoding");
                // With a gzip encoding, contentLength is the compressed size, so the written
                // count is checked instead.
                if (contentEncoding != null && contentEncoding.contains("gzip")) {
                    inputStream = new GZIPInputStream(inputStream);
                    // With totalSize at -1 the final check uses the bytes actually written: for
                    // example, a gzip body of 900 bytes that inflates to 4096 passes when
                    // currentSize and the file length are both 4096.
                    totalSize = -1;
                }
                byte[] buffer = new byte[2048];
                int offset = 0;
                while ((offset = inputStream.read(buffer)) != -1) {
                    temporaryRaf.write(buffer, 0, offset);
                    currentSize += offset;
                }
            } finally {
                if (inputStream != null)
                    inputStream.close();
                // Closes the file before the finally block below checks the file's length and
                // renames it.
                temporaryRaf.close();
            }
            completed = true;
        } catch (NullPointerException npe) {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, "empty responseBody!");
            }
            return;
        } catch (Exception e) {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, e.getMessage());
            }
            return;
        } finally {
            // This check runs only for a download that finished writing; one that failed midway
            // removes its partial temporary file.
            if (!completed) {
                if (started) {
                    mTemporaryFile.delete();
                }
            } else if (!mTemporaryFile.canRead()
                    || (mTemporaryFile.length() != totalSize && !(totalSize == -1 && currentSize == mTemporaryFile.length()))) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "Download temporary file was invalid!");
                }
                mTemporaryFile.delete();
            } else {
                if (mTemporaryFile.renameTo(mStoreFile)) {
                    if (mServiceCallback != null)
                        mServiceCallback.success(mStoreFile.getAbsolutePath());
                } else {
                    if (mServiceCallback != null) {
                        mServiceCallback.error(-1, "Can't rename the download temporary file!");
                    }
                }
            }
            if (responseBody != null) {
                Util.closeQuietly(responseBody);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        if (mServiceCallback != null) {
            mServiceCallback.error(statusCode, error_msg);
        }
    }

    private void initTempFile(String url, String dirpath) {
        File dir;
        if (TextUtils.isEmpty(dirpath)) {
            // An empty dirpath falls back to the platform's download cache directory.
            dir = Environment.getDownloadCacheDirectory();
        } else {
            dir = new File(dirpath);
        }

        String filename;
        if (!dir.exists()) {
            // Checks again under a class-wide lock so that two callbacks creating the same
            // directory do not race; failure escapes the constructor as an error.
            synchronized (DownloadFileResponseCallback.class) {
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new ExceptionInInitializerError("初始化存储文件路径失败！");
                }
            }
        }
        if (url.lastIndexOf(File.separator) != -1) {
            // The substring keeps the leading separator, so "a/b.zip" gives "/b.zip", which
            // File(dir, child) still places inside dir.
            filename = url.substring(url.lastIndexOf(File.separator));
        } else {
            filename = url;
        }
        mStoreFile = new File(dir, filename);
        // The temporary name depends only on the file name's hash, so two requests for the same
        // file name share one temporary file.
        mTemporaryFile = new File(dir, filename.hashCode() + ".tmp");
    }
}
