/*
 * Saves a successful download response to a file named after the last path segment of the URL. It
 * writes into a hash-named temporary file in the same directory and renames that file to the final
 * name only once the byte count checks out. Early exits, exceptions and the final check all report
 * through the optional service callback, which may be null. The response body is closed on every
 * path.
 */
package com.syvero.tcontactnetwork.response;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tcontactnetwork.callback.TCardServiceCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class DownloadFileResponseCallback extends IResponseCallback {

    private boolean isZipFile = false;

    /**
     * Final destination; its name is the URL text from the last separator onward.
     */
    private File mStoreFile;

    /**
     * Sibling file `<hash of that name>.tmp`, so two URLs ending in the same name share both
     * files.
     */
    private File mTemporaryFile;

    public DownloadFileResponseCallback(@NonNull String storePath,
                                        @NonNull String url,
                                        TCardServiceCallback serviceCallback) {
        super(serviceCallback);
        initTempFile(url, storePath);
    }

    @Override
    public void onSuccess(Response response) {
        final ResponseBody responseBody = response.body();
        final Headers headers = response.headers();
        InputStream in = null;
        long streamLength = -1;
        int tempFileLength = 0;
        int offset;
        boolean started = false;
        boolean completed = false;
        try {
            // A null body throws NullPointerException here, which the catch below reports as
            // "empty responseBody!".
            streamLength = responseBody.contentLength();
            //下载文件时，服务端必须设置总长度！
            if (streamLength <= 0) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "下载文件时，服务端未设置文件总长度！");
                }
                return;
            }
            //检验存在下载文件有效性
            if (streamLength == mStoreFile.length()) {
                if (mServiceCallback != null) {
                    mServiceCallback.success(mStoreFile.getAbsolutePath());
                }
                return;
            }
            //同时间不允许重复请求同一个下载路径
            if (mTemporaryFile.length() != 0) {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "repeat download request!");
                }
                return;
            }
            final RandomAccessFile osRaf = new RandomAccessFile(mTemporaryFile, "rw");
            // From here on, a failure deletes the temporary file in the finally block.
            started = true;
            osRaf.setLength(0);

            try {
                in = responseBody.byteStream();
                final String encoding = headers.get("Content-Encoding");
                if (encoding != null && encoding.contains("gzip")) {
                    in = new GZIPInputStream(in);
                    // The declared length is that of the compressed body, so the written count is
                    // checked instead.
                    streamLength = -1;
                }
                // 2048-byte chunks; tempFileLength counts the bytes actually written.
                int temp = 1024 << 1;
                byte[] buffer = new byte[temp];
                while ((offset = in.read(buffer)) != -1) {
                    osRaf.write(buffer, 0, offset);
                    tempFileLength += offset;
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                osRaf.close();
            }
            completed = true;
        } catch (NullPointerException e) {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, "empty responseBody!");
            }
        } catch (Exception e) {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, e.getMessage());
            }
        } finally {
            // This check runs only for a download that finished writing; one that failed midway
            // removes its partial temporary file. A length of -1 marks a body decoded from gzip.
            if (!completed) {
                if (started) {
                    mTemporaryFile.delete();
                }
            } else if (mTemporaryFile.canRead() &&
                    (mTemporaryFile.length() == streamLength ||
                            (streamLength == -1 && tempFileLength == mTemporaryFile.length()))) {
                // Example: declared 5000, 5000 bytes written, so the file length 5000 matches and
                // the rename runs. For gzip, streamLength is -1, so 12000 counted against a
                // 12000-byte file passes.
                if (mTemporaryFile.renameTo(mStoreFile)) {
                    if (mServiceCallback != null) {
                        mServiceCallback.success(mStoreFile.getAbsolutePath());
                    }
                } else {
                    if (mServiceCallback != null) {
                        mServiceCallback.error(-1, "Can't rename the download temporary file!");
                    }
                }
            } else {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "Download temporary file was invalid!");
                }
                // The invalid temporary file is removed so it cannot trip the repeat check on the
                // next request.
                mTemporaryFile.delete();
            }
            if (responseBody != null) {
                // The body is closed here on every path, including the early returns above.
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

    /**
     * An empty storePath falls back to the platform download cache directory.
     */
    private void initTempFile(String url, String storePath) {
        File storeDir;
        if (TextUtils.isEmpty(storePath)) {
            storeDir = Environment.getDownloadCacheDirectory();
        } else {
            storeDir = new File(storePath);
        }
        //初始化文件存储路径
        if (!storeDir.exists()) {
            // The directory is checked again under a class-wide lock. mkdirs returns false for a
            // directory another thread just created, and the recheck keeps that from counting as a
            // failure. A real failure escapes the constructor as ExceptionInInitializerError.
            synchronized (DownloadFileResponseCallback.class){
                if(!storeDir.exists()){
                    if(!storeDir.mkdirs()){
                        throw new ExceptionInInitializerError("初始化存储文件路径失败！");
                    }
                }
            }
        }
        String fileName;
        if (url.lastIndexOf(File.separator) != -1) {
            fileName = url.substring(url.lastIndexOf(File.separator));
        } else {
            fileName = url;
        }
        mStoreFile = new File(storeDir, fileName);
        mTemporaryFile = new File(storeDir, fileName.hashCode() + ".tmp");
    }
}
