/*
 * Uploads a local file to the cloud host, either as an image or as an audio conversion request.
 * Each public entry reads the whole file into memory, hashes it with SHA-256 and fills a request
 * bean. It then asks UpLoadResourceToSYCloud for an unstarted OkHttp call. When isEnqueue is true,
 * it starts the call and turns success, HTTP errors, parse failures and I/O failures into an
 * UpLoadResponse. Each outcome is posted to the caller's ISYCloudBack through the main-thread
 * handler. With isEnqueue false the caller only gets the call, and a callback fires only if
 * building the call threw.
 */
package com.syvero.content.business.oldeditor.upload.sycloud;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.oldeditor.upload.sycloud.bean.AudioRequestBean;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.BaseRequestUpload;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.Thumbnail;
import com.syvero.tutils.Base64;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.UpLoadResponse;
import com.syvero.content.business.oldeditor.upload.sycloud.bean.UploadAudioResponse;
import com.syvero.tutils.ThreadPool;
import com.syvero.content.business.util.old.SysUtils;
import com.syvero.tutils.JsonConversionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SYCloudUtil {

    /**
     * Returns null when building the call throws. In that case the callback has already been
     * posted. Otherwise it returns the built call, whether or not it was started here.
     */
    public static Call upImgToCloudAsync(@NonNull final String scloudUrl, @NonNull String token, @NonNull final String filePath,
                                         @NonNull final ISYCloudBack back, @NonNull String location, @NonNull String suffix, boolean isEnqueue) {
        Call call = null;
        try {
            // getRequestCall rethrows file read errors, so a missing or unreadable file ends up in
            // the catch below.
            call = getRequestCall(scloudUrl, token, filePath, location, suffix);
        } catch (Exception e) {
            e.printStackTrace();
            // A build failure is reported once and no call is returned.
            callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
            return null;
        }
        if (isEnqueue) {
            if (call == null) {
                callBackOnMainThread(back, new UpLoadResponse("-1", "call is null", filePath), null);
            } else {
                // A call that is already cancelled or executed is not started and gets no
                // callback, but it is still returned to the caller.
                if (!call.isCanceled() && !call.isExecuted()) {
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                try {
                                    // string() consumes the body, so it can be read only once. A
                                    // parse exception is caught below, and a null parse result
                                    // takes the branch that reports "-1" with the HTTP reason
                                    // phrase.
                                    String data = response.body().string();
                                    UpLoadResponse upLoadResponse = JsonConversionUtil.fromJson(data, UpLoadResponse.class);
                                    if (upLoadResponse == null) {
                                        callBackOnMainThread(back, new UpLoadResponse("-1", response.message(), filePath), null);
                                    } else {
                                        // The server reply does not carry the local path, so it is
                                        // attached here. This lets the callback match the result
                                        // to its file.
                                        upLoadResponse.setFilePath(filePath);
                                        callBackOnMainThread(back, upLoadResponse, call);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
                                }
                            } else {
                                // Non-2xx replies keep the HTTP status as the code, for example a
                                // 413 reply becomes code "413" with its reason phrase.
                                callBackOnMainThread(back, new UpLoadResponse(response.code() + "", response.message(), filePath), null);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures hand the call to the callback. The other error
                            // paths pass null instead.
                            callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), call);
                        }
                    });
                }
            }

        }
        return call;
    }

    /**
     * Follows the same flow as the image upload, but builds the audio conversion call. The reply
     * is parsed as UploadAudioResponse, which reaches the callback as an UpLoadResponse.
     */
    public static Call upAudioConvert(@NonNull final String scloudUrl, @NonNull String token, @NonNull final String filePath,
                                      @NonNull final ISYCloudBack back, @NonNull String location, @NonNull String suffix, boolean isEnqueue) {
        Call call = null;
        try {
            // The helper takes the format before the location, so suffix is passed here as the
            // audio format.
            call = getAudioRequestCall(scloudUrl, token, filePath, suffix, location);
        } catch (Exception e) {
            e.printStackTrace();
            callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
            return null;
        }
        if (isEnqueue) {
            // Unlike the image helper, getAudioRequestCall catches read errors and returns null,
            // so an unreadable file is reported from here. With isEnqueue false, the same case
            // returns null and posts no callback.
            if (call == null) {
                callBackOnMainThread(back, new UpLoadResponse("-1", "call is null", filePath), null);
            } else {
                if (!call.isCanceled() && !call.isExecuted()) {
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                try {
                                    String data = response.body().string();
                                    // An empty or unparseable successful body is reported as code
                                    // "-1" with the HTTP reason phrase.
                                    UploadAudioResponse upLoadResponse = null;
                                    if (!TextUtils.isEmpty(data)) {
                                        upLoadResponse = JsonConversionUtil.fromJson(data, UploadAudioResponse.class);
                                    }
                                    if (upLoadResponse == null) {
                                        callBackOnMainThread(back, new UpLoadResponse("-1", response.message(), filePath), null);
                                    } else {
                                        upLoadResponse.setFilePath(filePath);
                                        callBackOnMainThread(back, upLoadResponse, call);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
                                }
                            } else {
                                callBackOnMainThread(back, new UpLoadResponse(response.code() + "", response.message(), filePath), null);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), call);
                        }
                    });
                }
            }

        }
        return call;
    }

    /**
     * Read errors are only printed. They leave data null, so the method returns null instead of
     * throwing. The filled bean is then passed to the audio endpoint for the given host.
     */
    private static Call getAudioRequestCall(String scloudUrl, String token, String filePath, String audioFormat, String location) {
        AudioRequestBean baseRequestUpload = new AudioRequestBean();
        baseRequestUpload.setToken(token);
        baseRequestUpload.setFilePath(filePath);
        // replace removes every dot, so ".mp3" becomes "mp3". The suffix set further down keeps
        // the text exactly as passed in.
        baseRequestUpload.setAudioFormat(audioFormat.replace(".", ""));
        byte[] data = null;
        File f = new File(filePath);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream();
            // Copies the file in 1 MiB chunks until read returns -1. The whole file ends up in one
            // array, which the digest below takes as input.
            byte[] d = new byte[1024 * 1024];
            int n;
            while ((n = fis.read(d)) != -1) {
                bos.write(d, 0, n);
            }
            data = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are only printed, so they never replace a successful read.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        if (data == null) return null;
        String clientIp = SysUtils.getPhoneIp();
        // With thumbnails null, getThumbnailsJSONString returns null and the bean gets no
        // thumbnail JSON.
        List<Thumbnail> thumbnails = null;
        String thumbnailsJSONString = getThumbnailsJSONString(thumbnails);
        String sha256 = null;
        // A missing SHA-256 provider leaves sha256 null instead of failing the upload.
        try {
            sha256 = getSha256(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String pub = "1";
        // The trace mark is the current epoch time in milliseconds, written as a decimal string.
        String traceReserveMark = System.currentTimeMillis() + "";
        baseRequestUpload.setClientIp(clientIp);
        baseRequestUpload.setLocation(location);
        baseRequestUpload.setThumbnailsJSONString(thumbnailsJSONString);
        baseRequestUpload.setSha256(sha256);
        baseRequestUpload.setPub(pub);
        baseRequestUpload.setSuffix(audioFormat);
        baseRequestUpload.setTraceReserveMark(traceReserveMark);
        // enqueueAudio(AudioRequestBean) builds its form from the bean's file path and token, plus
        // a fixed audio format.
        return new UpLoadResourceToSYCloud().enqueueAudio( baseRequestUpload, scloudUrl);
    }

    /**
     * A read failure is rethrown so that upImgToCloudAsync can report it through the callback. The
     * steps after the read therefore run only once the file has been fully loaded.
     */
    private static Call getRequestCall(String scloudUrl,String token, String filePath, String location, String suffix) throws Exception {
        BaseRequestUpload baseRequestUpload = new BaseRequestUpload();
        baseRequestUpload.setToken(token);
        baseRequestUpload.setFilePath(filePath);
        byte[] data = null;
        File f = new File(filePath);
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(f);
            bos = new ByteArrayOutputStream();
            byte[] d = new byte[1024 * 1024];
            int n;
            while ((n = fis.read(d)) != -1) {
                bos.write(d, 0, n);
            }
            data = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing skips building the bean, so no request is made for a file that could not
            // be read.
            throw e;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        if (data == null) return null;
        String clientIp = SysUtils.getPhoneIp();
        List<Thumbnail> thumbnails = null;
        String thumbnailsJSONString = getThumbnailsJSONString(thumbnails);
        String sha256 = null;
        try {
            sha256 = getSha256(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String pub = "1";
        String traceReserveMark = System.currentTimeMillis() + "";
        baseRequestUpload.setClientIp(clientIp);
        baseRequestUpload.setLocation(location);
        baseRequestUpload.setThumbnailsJSONString(thumbnailsJSONString);
        baseRequestUpload.setSha256(sha256);
        baseRequestUpload.setPub(pub);
        baseRequestUpload.setSuffix(suffix);
        baseRequestUpload.setTraceReserveMark(traceReserveMark);
        // enqueue first sets the endpoint from scloudUrl, then builds the multipart form from this
        // bean.
        return new UpLoadResourceToSYCloud().enqueue( baseRequestUpload, scloudUrl);
    }

    /**
     * A null list gives null instead of a serialized JSON value.
     */
    private static String getThumbnailsJSONString(List<Thumbnail> thumbnails) {
        if (thumbnails == null) return null;
        return JsonConversionUtil.toJson(thumbnails);
    }

    /**
     * Digests the whole buffer with SHA-256 and returns the 32-byte result encoded by the
     * project's Base64 helper.
     */
    private static String getSha256(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest messageDigest;
        String encodeStr = "sha-256";
        messageDigest = MessageDigest.getInstance(encodeStr);
        byte[] digestBytes = messageDigest.digest(data);
        String temp = Base64.encode(digestBytes);
        return temp;
    }

    /**
     * Returns the text from the last dot to the end, dot included. For example, "a.b.png" gives
     * ".png". The result is null for an empty name or a name with no dot.
     */
    private static String getSuffix(String fileName) {
        String suffix = null;
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            suffix = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        }
        return suffix;
    }

    /**
     * OkHttp calls its Callback on its own threads, so posting here makes every callback run on
     * the main thread. back is only dereferenced when the posted runnable runs.
     */
    private static void callBackOnMainThread(final ISYCloudBack back, final UpLoadResponse response, final Call call) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                back.back(response, call);
            }
        });
    }

    /**
     * The call argument is non-null only for a parsed success or a network failure. Every other
     * outcome passes null.
     */
    public interface ISYCloudBack {
        void back(UpLoadResponse response, Call call);
    }
}
