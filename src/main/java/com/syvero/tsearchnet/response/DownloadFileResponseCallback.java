/*
 * Downloads a response body into a file named after the last segment of the URL. It writes to a
 * temporary file in the same directory and renames that file only after its length checks out. The
 * constructor fixes both paths and creates the directory. onSuccess then does one of two things:
 * if the stored file's length already equals the server's declared length, it reports that file;
 * otherwise it streams the body into the temporary file, un-gzipping it when Content-Encoding says
 * so. Each path reports through the shared service callback, and onFailure only forwards the HTTP
 * error.
 */
package com.syvero.tsearchnet.response;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tsearchnet.callback.TSearchServiceCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * Description：实现对普通文件的下载工作，在指定的目录存在同名文件时：
 * first，检查远程文件和本地文件的大小；
 * second，如果完全一样则跳过下载环节直接返回已存储的文件；否则重新下载到临时文件，完成后重命名为目标文件。
 */
public class DownloadFileResponseCallback extends IResponseCallback {

    /**
     * 建立临时文件和目标文件对象
     */
    private File mStoreFile, mTemporaryFile;
    private boolean isZipFile = false;

    /**
     * storePath 为文件存储目录，url 为文件下载地址，文件名取自 url 的最后一段。
     */
    public DownloadFileResponseCallback(@NonNull String storePath,
                                 @NonNull String url,
                                 TSearchServiceCallback serviceCallback) {
        super(serviceCallback);
        // Paths are resolved here, so a directory that cannot be created fails construction rather
        // than the later download.
        initTempFile(url, storePath);
    }

    /**
     * 处理成功的文件下载工作
     *
     * @param response 网络请求成功的Response对象
     */
    @Override
    public void onSuccess(Response response) {
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        // -1 means the expected length is unknown. It is also set to -1 for gzip bodies, so the
        // finally block compares against the written byte count instead.
        long contentLength = -1;
        int downloadSize = 0;
        // Set only after the temporary file was fully written and closed. Early returns and caught
        // errors leave it false, so the finally block then only releases the body.
        boolean completed = false;

        try {
            // A length of 0, or an unknown length of -1, is rejected because the finished file
            // could not be checked against it. A null body throws NullPointerException here and
            // lands in the catch below.
            if ((contentLength = responseBody.contentLength()) <= 0) {
                if (mServiceCallback != null)
                    mServiceCallback.error(-1, "下载文件时，服务端未设置文件总长度！");
                return;
            } else if (contentLength > 0
                    && contentLength == mStoreFile.length()) {
                // Example: a declared length of 5000 and a stored file of 5000 bytes reports the
                // stored path without reading the body. A missing stored file has length 0, so it
                // never matches a positive length.
                if (mServiceCallback != null)
                    mServiceCallback.success(mStoreFile.getAbsolutePath());
                return;
            } else {
                RandomAccessFile tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
                // Truncating drops bytes left by an earlier attempt, so the file length afterwards
                // equals exactly the bytes written by this download.
                tmpFileRaf.setLength(0);// 重设临时文件（待传输写入的文件）的长度

                InputStream in = null;
                try {
                    in = responseBody.byteStream();
                    String contentEncoding = headers.get("Content-Encoding");
                    if (contentEncoding != null && contentEncoding.contains("gzip")) {
                        in = new GZIPInputStream(in);
                        // 解压后长度与声明的压缩长度不同，改为校验写入的字节数
                        contentLength = -1;
                    }

                    // Reads in 2048-byte chunks. downloadSize counts the bytes actually written,
                    // after any decompression.
                    int temp = 1024 * 2;
                    byte[] buffer = new byte[temp];
                    int offset;
                    while ((offset = in.read(buffer)) != -1) {
                        tmpFileRaf.write(buffer, 0, offset);
                        downloadSize += offset;
                    }
                } finally {
                    // Both are closed even when reading throws, before completed can be set.
                    if (in != null) in.close();
                    tmpFileRaf.close();
                }
                // From here the finally block accepts the file when its length equals the declared
                // length or, for gzip (-1), equals downloadSize. Example: 3000 compressed bytes
                // declared and 8000 written passes through the second test.
                completed = true;
            }
        } catch (NullPointerException e) {
            // Reached for a null body. Nothing was written, so only the body cleanup in finally
            // runs.
            if (mServiceCallback != null)
                mServiceCallback.error(-1, "empty responseBody!");
            return;
        } catch (Exception e) {
            // Any I/O or decompression failure is reported with its message. A partly written
            // temporary file stays in place until the next attempt truncates it.
            if (mServiceCallback != null)
                mServiceCallback.error(-1, e.getMessage());
            return;
        } finally {
            // 只校验写完的下载，提前返回或出错的请求已回调过，不再回调第二次
            if (completed && mTemporaryFile.canRead()
                    && (mTemporaryFile.length() == contentLength
                    || (contentLength == -1 && downloadSize == mTemporaryFile.length()))) {
                // 下载成功后，修改文件名称为最终名称
                if (mTemporaryFile.renameTo(mStoreFile)) {
                    if (mServiceCallback != null)
                        mServiceCallback.success(mStoreFile.getAbsolutePath());
                } else {
                    // Reported as an error even though all the bytes were written.
                    if (mServiceCallback != null)
                        mServiceCallback.error(-1, "Can't rename the download temporary file!");
                }
            } else if (completed) {
                if (mServiceCallback != null)
                    mServiceCallback.error(-1, "Download temporary file was invalid!");
            }
            // Runs on every path, including the early returns, so a non-null body is always
            // released.
            if (responseBody != null) Util.closeQuietly(responseBody);
        }
    }

    /**
     * 处理失败的文件下载回调
     *
     * @param statusCode 错误码
     * @param error_msg  错误信息
     */
    @Override
    public void onFailure(int statusCode, String error_msg) {
        if (mServiceCallback != null)
            mServiceCallback.error(statusCode, error_msg);
    }

    /**
     * 初始化待下载的目标文件和它对应的临时文件
     *
     * @param url       文件下载路径
     * @param storePath 文件存储路径
     */
    private void initTempFile(String url, String storePath) {
        //文件存储目录
        File storeDir;

        // An empty path falls back to the platform's download cache directory.
        if (TextUtils.isEmpty(storePath)) {
            storeDir = Environment.getDownloadCacheDirectory();
        } else {
            storeDir = new File(storePath);
        }
        if (!storeDir.exists()) {
            if (!storeDir.mkdirs()) {
                // Thrown from the constructor, because no callback path exists yet to report the
                // failure.
                throw new ExceptionInInitializerError("初始化存储文件路径失败！");
            }
        }

        // 生成并初始化下载文件和临时下载文件
        String fileName = url.substring(url.lastIndexOf(File.separator));
        mStoreFile = new File(storeDir, fileName);
        // The temporary name is the file name's hash plus .tmp, in the same directory as the
        // target, so renameTo moves the file within one directory.
        mTemporaryFile = new File(storeDir, fileName.hashCode() + ".tmp");

    }
}
