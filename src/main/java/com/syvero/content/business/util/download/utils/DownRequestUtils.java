package com.syvero.content.business.util.download.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownRequestUtils {

    private OkHttpClient mClient;

    public DownRequestUtils() {
        mClient = new OkHttpClient.Builder().build();
    }


    /**
     * 连接网络下载文件
     *
     * @param url            下载链接
     * @param downedLength   已下载的字节数
     * @param totalLength    总字节数
     * @param filePath       文件路径
     * @param responseListen 接口回调
     */
    public void requestDownLoad(String url, long downedLength, long totalLength, File filePath, ResponseCallBack responseListen) {
        // The range starts at the bytes already on disk so an appended file continues where it
        // stopped.
        Request request = createDownRequest(downedLength, totalLength, url);//构造request
        Call call = mClient.newCall(request);
        if (responseListen != null) {
            // The call is handed out before execute blocks, letting another thread cancel it
            // mid-transfer.
            responseListen.prelude(call);
        }
        Response response = null;
        try {
            // Blocking execute; this must run off the main thread, which DownloadManager ensures
            // with the IO scheduler.
            response = call.execute();
            dealDownLoadResponse(response, filePath, downedLength, totalLength, responseListen);
        } catch (IOException e) {
            e.printStackTrace();
            if (responseListen != null) {
                responseListen.onException(e);
            }
        } finally {
            if (response != null) {
                // Closing the response releases the connection whether the body was read fully,
                // partly or not at all.
                response.close();
            }
        }
    }

    /**
     * 构造下载请求
     */
    private Request createDownRequest(long startLongth, long totalLength, String url) {
        //确定下载的range,从哪里下载到哪里; an unknown total of -1 leaves the end open
        return new Request.Builder()
                .addHeader("RANGE", "bytes=" + startLongth + "-" + (totalLength < 0 ? "" : totalLength))
                .url(url)
                .build();
    }

    /**
     * 处理返回结果
     *
     * @param response       结果
     * @param file           文件
     * @param downloadLength 上次下载的进度
     * @param totalLength    总进度
     */
    private void dealDownLoadResponse(Response response, File file, long downloadLength, long totalLength, ResponseCallBack responseListen) {
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected response code " + response.code());
            }
            if (downloadLength > 0 && response.code() != 206) {
                // The range was ignored and the whole body sent, so it replaces the existing part.
                downloadLength = 0;
            }
            is = response.body().byteStream();
            // Opens in append mode when resuming, so resumed bytes follow the existing part; the
            // starting offset must match the file's current size.
            fileOutputStream = new FileOutputStream(file, downloadLength > 0);
            byte[] buffer = new byte[2048];

            int len = 0;// 记录每一次读取到的字节
            // Stops at the expected total even if the server sends more; with an unknown total of
            // -1 it reads to the end of the stream.
            while (totalLength < 0 || downloadLength < totalLength) {
                len = is.read(buffer);//返回读取到的字节数
                if (len != -1) {
                    // Trims the last chunk so the file never grows past a known totalLength, e.g.
                    // 2048 read with 100 left writes 100.
                    int surplusLen = (int) (totalLength - downloadLength);//剩余的长度
                    len = totalLength >= 0 && len >= surplusLen ? surplusLen : len;
                    fileOutputStream.write(buffer, 0, len);
                    downloadLength += len;//更新已下
                    if (responseListen != null) {
                        responseListen.onProgress(downloadLength);
                    }
                } else {
                    // End of stream ends an unknown-length download; one that ends before a known
                    // total is reached still falls through to onFinish.
                    break;
                }
            }
            fileOutputStream.flush();
            if (responseListen != null) {
                responseListen.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (responseListen != null) {
                responseListen.onException(e);
            }
        } finally {
            IOUtil.closeAll(is, fileOutputStream);
        }
    }

    /**
     * 获取下载长度，获取失败返回-1
     */
    public long getContentLength(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return -1;
        }
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                // An unknown length from OkHttp is -1 and passes through; only 0 is mapped to -1
                // here.
                long contentLength = response.body().contentLength();
                response.close();
                // The response is closed only on this success path.
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public interface ResponseCallBack {
        void prelude(Call call);

        /**
         * 进度信息
         *
         * @param progress 已下载的字节数
         */
        void onProgress(long progress);

        /**
         * 完成
         */
        void onFinish();

        void onException(Throwable e);
    }
}
