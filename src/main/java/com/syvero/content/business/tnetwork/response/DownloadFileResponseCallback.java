package com.syvero.content.business.tnetwork.response;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.tnetwork.callback.TCardServiceCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * Streams a response body into a temporary file under the store directory, then renames it to the
 * final name and reports that absolute path.
 */
public class DownloadFileResponseCallback extends IResponseCallback {

    private boolean isZipFile = false;

    private File mStoreFile;

    private File mTemporaryFile;

    public DownloadFileResponseCallback(@NonNull String storePath, @NonNull String url, TCardServiceCallback serviceCallback) {
        super(serviceCallback);
        initTempFile(url, storePath);
    }

    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        long totalFileSize = -1L;
        int currentFileSize = 0;
        int len;
        byte[] buffer = new byte[2048];
        boolean started = false;
        boolean completed = false;
        try {
            if (responseBody != null) {
                totalFileSize = responseBody.contentLength();
            } else {
                totalFileSize = 0L;
            }
            // A body with no declared length (-1) or no body at all is refused here; the -1
            // branch of the final check serves a body decoded from gzip.
            if (totalFileSize > 0L){
                // A non-empty temporary file means another request for the same name has written
                // or is writing it; it is left untouched and not truncated.
                if (mTemporaryFile.length() != 0L){
                    if (mServiceCallback != null) {
                        mServiceCallback.error(-1, "repeat download request!");
                    }
                    return;
                }
                RandomAccessFile tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
                started = true;
                tmpFileRaf.setLength(0L);
                InputStream inStream = null;
                try {
                    inStream = responseBody.byteStream();
                    String contentEncoding = headers != null ? headers.get("Content-Encoding") : null;
                    // The body is decoded only when the header names gzip; the declared length is
                    // then that of the compressed body, so the written count is checked instead.
                    if (contentEncoding != null && contentEncoding.contains("gzip")){
                        inStream = new GZIPInputStream(inStream);
                        totalFileSize = -1L;
                    }
                    while ((len = inStream.read(buffer)) != -1){
                        tmpFileRaf.write(buffer, 0, len);
                        currentFileSize += len;
                    }
                } finally {
                    if (inStream != null){
                        inStream.close();
                    }
                    tmpFileRaf.close();
                }
                completed = true;
            }else {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "下载文件时，服务端未设置文件总长度！");
                }
            }

        } catch (NullPointerException e) {
            // any null access during the download is reported as a missing body
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, "empty responseBody!");
            }
        } catch (Exception e) {
            if (mServiceCallback != null) {
                mServiceCallback.error(-1, e.getMessage());
            }
        }finally {
            // This check runs only for a download that finished writing; one that failed midway
            // removes its partial temporary file. For example, a declared
            // length of 5000 with 5000 bytes written passes.
            if (!completed) {
                if (started) {
                    mTemporaryFile.delete();
                }
            } else if (mTemporaryFile.canRead() && (mTemporaryFile.length() == totalFileSize || (totalFileSize == -1 && currentFileSize == mTemporaryFile.length()))){
                // The rename replaces the temporary name only on success; if the rename fails the
                // temporary file stays and later requests for the same name are refused.
                if (mTemporaryFile.renameTo(mStoreFile)){
                    if (mServiceCallback != null) {
                        mServiceCallback.success(mStoreFile.getAbsolutePath());
                    }

                }else {
                    if (mServiceCallback != null) {
                        mServiceCallback.error(-1, "Can't rename the download temporary file!");
                    }
                }
            }else {
                if (mServiceCallback != null) {
                    mServiceCallback.error(-1, "Download temporary file was invalid!");
                }
                mTemporaryFile.delete();
            }
            if (responseBody != null){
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

    private void initTempFile(String url, String storePath){
        File storageDirectory;
        if (TextUtils.isEmpty(storePath)){
            // An empty path falls back to the system download cache directory.
            storageDirectory = Environment.getDownloadCacheDirectory();
        }else {
            storageDirectory = new File(storePath);
        }

        if (!storageDirectory.exists()){
            // Checking again under the class lock keeps two callbacks that create the same
            // directory at once from both failing on mkdirs.
            synchronized (DownloadFileResponseCallback.class){
                if (!storageDirectory.exists() && !storageDirectory.mkdirs()){
                    throw new ExceptionInInitializerError("初始化存储文件路径失败！");
                }
            }
        }

        String storeFileName;
        if (url.lastIndexOf(File.separator) != -1){
            // The name keeps its leading separator, so "a/b.zip" gives "/b.zip"; a query string
            // stays in the name.
            storeFileName = url.substring(url.lastIndexOf(File.separator));
        }else {
            storeFileName = url;
        }
        mStoreFile = new File(storageDirectory, storeFileName);
        // The temporary name is taken from the hash of the store name, so every request for the
        // same file shares one temporary file.
        mTemporaryFile = new File(storageDirectory, storeFileName.hashCode() + ".tmp");
    }
}
