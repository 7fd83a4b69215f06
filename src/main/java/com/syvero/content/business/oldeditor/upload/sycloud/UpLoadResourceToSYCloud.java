/*
 * Turns an upload bean into an unstarted OkHttp multipart POST to the cloud host. The host-taking
 * methods pick http or https from ToonMetaData.HTTPS, fill the endpoint template and store the
 * result in the instance's url field. The bean-only methods read that field, so on a fresh
 * instance one of the host-taking methods must run first. The file is streamed from disk by a
 * custom request body, and the token travels in a stoken header.
 */
package com.syvero.content.business.oldeditor.upload.sycloud;

import android.text.TextUtils;

import com.syvero.content.business.dependencies.bean.ToonMetaData;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.AudioRequestBean;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.BaseRequestUpload;
import com.syvero.toon.imageloader.certificate.OkHttpClientManager;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Builds multipart upload calls to the cloud host. The URL is resolved by each call that takes a
 * host and kept in url.
 */
public class UpLoadResourceToSYCloud {

    /**
     * Called after each chunk is written, with the total size, the bytes still left and whether
     * none remain.
     */
    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    /**
     * Only clients from getHostnameVerifierClient get this timeout.
     * enqueueAudio(BaseRequestUpload) uses the shared client unchanged.
     */
    public static final int TIME_OUT = 60;

    String urlFormat = "http%s://%s/uploadFile";
    String urlFormatAudio = "http%s://%s/upload/audioconvert";
    String url;


    public UpLoadResourceToSYCloud() {
        // The returned client is not kept. Each build method fetches its own client again.
        OkHttpClientManager.getCertificatesClient();
    }

    public Call enqueue(BaseRequestUpload bean, String scloudUrl) {
        // Each call that takes a host resolves url again for its own endpoint. Calls without a
        // host reuse the last one.
        String https = ToonMetaData.HTTPS ? "s" : "";
        if (scloudUrl != null){
            this.url = String.format(urlFormat, https, scloudUrl);
        }else {
            this.url = String.format(urlFormat, https, "upload.cloud.example");
        }
        return enqueue(bean);
    }

    /**
     * Resolves the URL the same way as enqueue, but against the audio conversion path.
     */
    public Call enqueueAudio(AudioRequestBean bean, String scloudUrl) {
        String https = ToonMetaData.HTTPS ? "s" : "";
        if (scloudUrl != null){
            this.url = String.format(urlFormatAudio, https, scloudUrl);
        }else {
            this.url = String.format(urlFormatAudio, https, "upload.cloud.example");
        }
        return enqueueAudio(bean);
    }

    /**
     * The form holds only the file and an audioFormat field fixed to "mp3". From the bean, only
     * the file path and token are used.
     */
    public Call enqueueAudio(AudioRequestBean bean) {
        OkHttpClient client = getHostnameVerifierClient();

        File file = new File(bean.getFilePath());
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        requestBodyBuilder.addFormDataPart("file", file.getName(), createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean done) {
            }
        }));
        requestBodyBuilder.addFormDataPart("audioFormat","mp3");
        // OkHttp rejects a null header value, so the bean must carry a token or building the
        // request throws.
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(this.url)
                .post(requestBodyBuilder.build())
                .build();
        Call call = client.newCall(request);
        return call;
    }

    /**
     * Optional fields are added only when non-empty. A suffix is always sent, falling back to
     * ".jpg", so an empty suffix goes out as suffix=.jpg.
     */
    public Call enqueue(BaseRequestUpload bean) {
        OkHttpClient client = getHostnameVerifierClient();

        File file = new File(bean.getFilePath());
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    }
                }));
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(this.url)
                .post(requestBodyBuilder.build())
                .build();
        Call call = client.newCall(request);
        return call;
    }

    /**
     * Builds the same form as enqueue, but with the shared certificates client, so no TIME_OUT is
     * applied. It posts to whatever url already holds.
     */
    public Call enqueueAudio(BaseRequestUpload bean) {
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();

        File file = new File(bean.getFilePath());
        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), createCustomRequestBody(MediaType.parse("application/octet-stream"), file, new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {
                    }
                }));
        if (!TextUtils.isEmpty(bean.getClientIp())) {
            requestBodyBuilder.addFormDataPart("clientIp", bean.getClientIp());
        }
        if (!TextUtils.isEmpty(bean.getLocation())) {
            requestBodyBuilder.addFormDataPart("location", bean.getLocation());
        }
        if (!TextUtils.isEmpty(bean.getPub())) {
            requestBodyBuilder.addFormDataPart("pub", bean.getPub());
        }
        if (!TextUtils.isEmpty(bean.getSuffix())) {
            requestBodyBuilder.addFormDataPart("suffix", bean.getSuffix());
        } else {
            requestBodyBuilder.addFormDataPart("suffix", ".jpg");
        }
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", bean.getToken())
                .url(this.url)
                .post(requestBodyBuilder.build())
                .build();
        Call call = client.newCall(request);
        return call;
    }

    /**
     * Create custom RequestBody
     *
     * @param mediaType MediaType
     * @param file      upload file
     * @param listener  progress callback
     */
    public static RequestBody createCustomRequestBody(final MediaType mediaType, final File file, final ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // File.length() returns 0 for a missing file, so the declared length can be 0
                // while the file part is still added.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        // Arguments are evaluated left to right, so done compares remaining after
                        // it has been reduced by this chunk.
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    // Copy errors are printed and not rethrown, and the finally block still closes
                    // the file source.
                    e.printStackTrace();
                } finally {
                    if (source != null)
                        source.close();
                }
            }
        };
    }

    /**
     * Certificates client with connect, write and read timeouts of TIME_OUT seconds.
     */
    private static OkHttpClient getHostnameVerifierClient() {
        // newBuilder derives a separate client, so the timeouts set here leave the shared client's
        // settings unchanged.
        OkHttpClient client = OkHttpClientManager.getCertificatesClient();
        OkHttpClient.Builder builder = client.newBuilder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS);
        return builder.build();
    }
}
