/*
 * Downloads a response body to a local file named after the last path segment of the URL, writing
 * first to a temporary file in the same directory and renaming it once its size checks out. The
 * constructor fixes both file paths. onSuccess reads the length, short-circuits when the target
 * already has that length, refuses to start when the temporary file is non-empty, and streams the
 * body, gunzipping it when the response is gzip-encoded. It then validates and renames the file in
 * its finally block. Outcomes reach the service callback as success with the absolute path, or as
 * error, using code "-1" for errors raised in onSuccess.
 */
package com.syvero.tconfigcenter.network.response;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

/**
 * 文件下载回调
 */
public class DownloadFileResponseCallback extends IResponseCallback{
    private File mStoreFile;
    private File mTemporaryFile;
    private boolean isZipFile = false;

    /**
     * Constructor
     *
     * @param storePath 下载文件的存储路径
     * @param serviceCallback common回调接口
     */
    public DownloadFileResponseCallback(@NonNull String storePath, @NonNull String fileUrl,
                                        TUserServiceCallback serviceCallback) {
        super(serviceCallback);
        initTempFile(fileUrl , storePath);
    }

    @Override
    public void onSuccess(Response response) {
        long totalSize = -1;
        int currentSize = 0;
        boolean isComplete = false;
        // started marks that the temporary file was opened and may need deleting; written marks
        // that the stream was copied to the end; the finally block relies on both.
        boolean started = false;
        boolean written = false;
        RandomAccessFile tmpFileRaf = null;
        InputStream in = null;
        ResponseBody responseBody = response.body();
        Headers headers = response.headers();
        try {
            if (responseBody != null) {
                totalSize = responseBody.contentLength();
            }else {
                totalSize = 0;
            }
            // contentLength is -1 when the server sends no length, so an unknown or zero length is
            // reported as an error before anything is written.
            if(totalSize <= 0){
                if(null != mServiceCallback){
                    mServiceCallback.error("-1", "下载文件时，服务端未设置文件总长度！");
                }
                return;
            }else if(totalSize == mStoreFile.length()) {
                if(null != mServiceCallback){
                    mServiceCallback.success(mStoreFile.getAbsolutePath());
                }
                isComplete = true;
                return;
            }

            // 确保只有一条下载请求
            if(mTemporaryFile.length() != 0 ){
                if(null != mServiceCallback){
                    mServiceCallback.error("-1","repeat download request!");
                }
                return;
            }

            // 将下载流读取到暂存文件内
            tmpFileRaf = new RandomAccessFile(mTemporaryFile, "rw");
            started = true;
            tmpFileRaf.setLength(0);//each time open,set file size to 0
            try {
                in = responseBody.byteStream();
                String contentEncoding = null;
                if(headers!=null){
                    contentEncoding = headers.get("Content-Encoding");
                }
                // Gzip is unpacked while writing, so the file holds decoded bytes. The size check
                // then uses the bytes written, not the compressed contentLength.
                if(contentEncoding!=null && contentEncoding.contains("gzip")){
                    in = new GZIPInputStream(in);
                    totalSize = -1;
                }

                int temp = 2048;
                byte[] buffer = new byte[temp]; // buffer 临时存储器.
                // temp first sizes the 2048-byte buffer, then holds each read count; currentSize
                // totals the bytes written.
                while ((temp = in.read(buffer)) != -1) {
                    tmpFileRaf.write(buffer, 0, temp);
                    currentSize += temp;
                }
            } finally {
                if (in != null) {
                    in.close();
                }
                tmpFileRaf.close();
            }
            written = true;
        } catch (NullPointerException nullPointExp) {
            if(null != mServiceCallback){
                mServiceCallback.error("-1", "empty responseBody!");
            }
        } catch (Exception localException) {
            if(null != mServiceCallback){
                mServiceCallback.error("-1", localException.getMessage());
            }
        } finally {
            // 校验暂存文件，完整则重命名为目标文件；提前返回或出错的请求已回调过，不再回调
            if (written && mTemporaryFile.canRead() && (mTemporaryFile.length() == totalSize || (totalSize == -1 && currentSize == mTemporaryFile.length()))) {
                isComplete = true;
            } else {
                isComplete = false;
            }
            if (isComplete && mTemporaryFile.renameTo(mStoreFile)) {
                if(null != mServiceCallback){
                    mServiceCallback.success(mStoreFile.getAbsolutePath());
                }
            } else {
                if (isComplete) {
                    if(null != mServiceCallback){
                        mServiceCallback.error("-1", "Can't rename the download temporary file!");
                    }
                } else {
                    if (written && null != mServiceCallback) {
                        mServiceCallback.error("-1", "Download temporary file was invalid!");
                    }
                    // 未写完或校验失败的暂存文件删除，以免之后的下载被当作重复请求拒绝
                    if (started) {
                        mTemporaryFile.delete();
                    }
                }
            }
            if (null != responseBody) {
                Util.closeQuietly(responseBody);
            }
        }
    }

    /**
     * 出现异常，通知调用者
     */
    @Override
    public void onFailure(String code, String message) {
        if(null != mServiceCallback){
            mServiceCallback.error(code, message);
        }
    }



    /***
     * 初始化文件存储策略
     *
     * @param fileUrl
     * @param storePath
     */
    private void initTempFile(String fileUrl, String storePath) {
        // 1. 本地目录
        // 2. 使用默认下载目录
        File storeDir = null;
        // An empty or null path falls back to the system download cache directory.
        if (TextUtils.isEmpty(storePath)) {
            storeDir = Environment.getDownloadCacheDirectory();
        } else {
            storeDir = new File(storePath);
        }
        if (!storeDir.exists()) {
            // Checked again under a class lock so two callbacks creating the same directory do not
            // both attempt it; failing to create it aborts the constructor with
            // ExceptionInInitializerError.
            synchronized (DownloadFileResponseCallback.class) {
                if (!storeDir.exists() && !storeDir.mkdirs()) {
                    throw new ExceptionInInitializerError("初始化存储文件路径失败！");
                }
            }
        }

        //文件名称采用服务器端文件名
        String fileName = fileUrl;
        if (fileUrl.lastIndexOf(File.separator) != -1) {
            // The substring keeps the leading separator, e.g. a URL ending "/files/app.apk" gives
            // "/app.apk"; with no separator the whole URL is used as the name.
            fileName = fileUrl.substring(fileUrl.lastIndexOf(File.separator));
        }

        mStoreFile = new File(storeDir, fileName);

        // 处理零时文件
        mTemporaryFile = new File(storeDir, fileName.hashCode() + ".tmp");
    }


}
