/*
 * Lazily created singleton that turns INetRequest calls into OkHttp requests and reports results
 * through INetCallBack on OkHttp's callback threads. Request methods that take an entity or map
 * replace null with an empty one and build fresh headers with getHeadParams. They then hand off to
 * post (JSON body), get (query string from appendParams), or upload/uploadII (multipart file).
 * These four all end in request, which enqueues the call and turns HTTP 200 into onSuccess with
 * the raw body, and any other status or IO error into onFailure. downloadFile enqueues its own
 * call and streams a successful body to disk through download.
 */
package com.valsalin.tbackup.net;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.solbeto.router.AndroidRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetService implements INetRequest {

    /**
     * Written once under the class lock in getInstance; volatile so a thread passing the unlocked
     * first check never sees a half-built instance.
     */
    private static volatile NetService mInstance;
    /**
     * Content type of every JSON body sent by post.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Holds a builder, not a client: getHttpClient reuses it, reapplies the timeouts and builds a
     * new OkHttpClient each time it is called.
     */
    private OkHttpClient.Builder mOkHttpClient;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static NetService getInstance() {
        if (mInstance == null) {
            synchronized (NetService.class) {
                if (mInstance == null) {
                    mInstance = new NetService();
                }
            }
        }
        return mInstance;
    }

    private NetService() {
    }

    public static String getHostMain(String hostAddr) {
        return HttpDns.firstIp(hostAddr);
    }

    /**
     * A null entity is replaced with a bare Object so JsonConversionUtil never receives null and a
     * body is always built.
     */
    @Override
    public void putUserInfo(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    /**
     * Same JSON POST as putUserInfo; despite the name, this request is a POST, not a GET.
     */
    @Override
    public void getUserInfo(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    @Override
    public void putUserRelation(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    @Override
    public void getUserRelation(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    @Override
    public void getConfigTemplate(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    @Override
    public void getBakFile(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    /**
     * Sends the map as a GET query string; a null map becomes empty, so the URL is just the path
     * with no trailing "?".
     */
    @Override
    public void getBackFile(String path, Map<String, String> mEntity, INetCallBack netCallBack) {
        if (mEntity == null) {
            mEntity = new HashMap<>();
        }

        get(path, getHeadParams(), mEntity, netCallBack);
    }

    /**
     * The file is not checked here; upload reads its name and content directly.
     */
    @Override
    public void uploadFile(String path, @NonNull File uploadFile, INetCallBack netCallBack) {
        upload(path, getHeadParams(), uploadFile, netCallBack);
    }

    /**
     * Map values go into the URL query, not into multipart form fields; only the file is in the
     * body.
     */
    @Override
    public void uploadFileII(String path, @NonNull File uploadFile, Map<String, String> mEntity, INetCallBack netCallBack) {
        if (mEntity == null) {
            mEntity = new HashMap<>();
        }

        uploadII(path, getHeadParams(), uploadFile, mEntity, netCallBack);
    }

    /**
     * Builds exactly the same request as uploadFileII: one file in the body, map entries as query
     * parameters.
     */
    @Override
    public void batchUploadFile(String path, @NonNull File uploadFile, Map<String, String> mEntity, INetCallBack netCallBack) {
        if (mEntity == null) {
            mEntity = new HashMap<>();
        }

        uploadII(path, getHeadParams(), uploadFile, mEntity, netCallBack);
    }

    @Override
    public void getUserList(String path, Map<String, String> mEntity, INetCallBack netCallBack) {
        if (mEntity == null) {
            mEntity = new HashMap<>();
        }

        get(path, getHeadParams(), mEntity, netCallBack);
    }

    @Override
    public void uploadUserList(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    @Override
    public void getBackupMode(String path, Map<String, String> mEntity, INetCallBack netCallBack) {
        if (mEntity == null) {
            mEntity = new HashMap<>();
        }

        get(path, getHeadParams(), mEntity, netCallBack);
    }

    @Override
    public void setBackupMode(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    @Override
    public void delBackFile(String path, Object entity, INetCallBack netCallBack) {
        if (entity == null) {
            entity = new Object();
        }
        post(path, getHeadParams(), JsonConversionUtil.toJson(entity), netCallBack);
    }

    /**
     * An empty name, URL or save directory fails immediately on the caller's thread; on that path
     * netCallBack must not be null, unlike the asynchronous paths, which check it.
     */
    @Override
    public void downloadFile(String url, final String saveFilePath, final String name,
                             final INetCallBack netCallBack) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url) || TextUtils.isEmpty(saveFilePath)) {
            netCallBack.onFailure("下载地址错误！");
        } else {
            // No user headers are attached: the download request carries only the URL.
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            final Call call = getHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // This GET request has no body, so the callback always receives "error" rather
                    // than the IOException message.
                    String errStr = "error";
                    if (call.request() != null) {
                        if (call.request().body() != null) {
                            errStr = e.getMessage();
                        }
                    }
                    if (netCallBack != null) {
                        netCallBack.onFailure(errStr);
                    }
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    // The download runs on the OkHttp thread; a non-2xx reply is reported as a
                    // failure instead of being saved as the file.
                    if (!response.isSuccessful()) {
                        response.close();
                        if (netCallBack != null) {
                            // The failure text mimics the meta/data envelope; for example, a 404
                            // reply yields meta.code 404 with message "error".
                            netCallBack.onFailure("{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}");
                        }
                        return;
                    }
                    download(saveFilePath, name, response, netCallBack);
                }
            });
        }
    }

    /**
     * Every request calls this, so each gets a newly built client with 10-second connect, read and
     * write timeouts.
     */
    public OkHttpClient getHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder();
        }
        return mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Built fresh per request so the user id and token are read from the router at send time; a
     * missing value is sent as "0" rather than leaving the header out.
     */
    Map<String, String> getHeadParams() {
        Map<String, String> mHead = new HashMap<>();
        //用户ID
        String forUid = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue();
        if (TextUtils.isEmpty(forUid)) {
            forUid = "0";
        }
        mHead.put("header-user-id", forUid);
        //forUserToken
        String forToken = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue();
        if (TextUtils.isEmpty(forToken)) {
            forToken = "0";
        }
        mHead.put("header-user-token", forToken);

        // App type comes from manifest meta-data, with 100 passed as the default.
        mHead.put("header-toon-type", "" + TAppManager.getIntMetaData("toon_app_type", 100));
        //兼容ucloud
        if (!TextUtils.equals(TAppManager.getStringMetaData("env"), "ucloud")) {
            ClientInfo clientInfo = new ClientInfo();
            //设备信息
            clientInfo.setDeviceId(TSystemUtil.getDeviceId(TAppManager.getContext()));
            clientInfo.setPlatform("android");
            clientInfo.setPlatformVersion("" + Build.VERSION.SDK_INT);
            clientInfo.setAppVersion(TAppManager.getVersion());
            // The client info travels as one JSON string inside a single header, carrying
            // deviceId, platform "android", platformVersion as the SDK level and appVersion.
            Gson gson = new Gson();
            String forClientInfo = gson.toJson(clientInfo);
            mHead.put("header-client-info", forClientInfo);
        }
        return mHead;
    }

    /**
     * Post请求
     *
     * @param path     接口地址
     * @param headMap  Header Key,Value
     * @param json     Json 传值
     * @param callBack 回调
     */
    void post(String path, Map<String, String> headMap, String json, final INetCallBack callBack) {
        // The path must already be a full URL; OkHttp's url() throws on the caller's thread for
        // anything it cannot parse.
        request(getBuilder(headMap).url(path).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    /**
     * GET请求
     *
     * @param path     接口地址
     * @param headMap  Header Key,Value
     * @param mEntity  传值参数
     * @param callBack 回调
     */
    void get(String path, Map<String, String> headMap, Map<String, String> mEntity, final INetCallBack callBack) {
        // appendParams builds the query string; for example, /list with {page=1} becomes
        // /list?page=1.
        request(getBuilder(headMap).url(appendParams(path, mEntity)).build(), callBack);
    }

    /**
     * File上传
     *
     * @param path       接口地址
     * @param headMap    Header Key,Value
     * @param uploadFile 上传文件
     * @param callBack   回调
     */
    void upload(String path, Map<String, String> headMap, File uploadFile, final INetCallBack callBack) {
        // The whole file is streamed as one form part named "file", using the file's own name as
        // the filename.
        RequestBody uploadBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        String fileName = uploadFile.getName();
        // A fixed boundary string is used instead of a random one; splitting the parts relies on
        // it not appearing inside the file content.
        String mBoundary = "------------------------------------------------------------";
        MultipartBody mBody = new MultipartBody.Builder(mBoundary).setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, uploadBody)
                .build();
        request(getBuilder(headMap).url(path).post(mBody).build(), callBack);
    }

    /**
     * 带参数文件上传
     *
     * @param path       接口地址
     * @param headMap    Header Key,Value
     * @param uploadFile 上传文件
     * @param mEntity    参数
     * @param callBack   回调
     */
    void uploadII(String path, Map<String, String> headMap, File uploadFile, Map<String, String> mEntity, final INetCallBack callBack) {
        // Same multipart body as upload; the only difference is that mEntity is appended to the
        // URL as a query string.
        RequestBody uploadBody = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
        String fileName = uploadFile.getName();
        String mBoundary = "------------------------------------------------------------";
        MultipartBody mBody = new MultipartBody.Builder(mBoundary).setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, uploadBody)
                .build();
        request(getBuilder(headMap).url(appendParams(path, mEntity)).post(mBody).build(), callBack);
    }


    /**
     * A null or empty header map leaves the builder without headers; Headers.of rejects null names
     * or values, so the values from getHeadParams must all be non-null.
     */
    private Request.Builder getBuilder(Map<String, String> headMap) {
        Request.Builder mBuilder = new Request.Builder();
        Headers headers = null;
        if (headMap != null && !headMap.isEmpty()) {
            headers = Headers.of(headMap);
        }
        if (headers != null) {
            mBuilder.headers(headers);
        }
        return mBuilder;
    }

    /**
     * Common completion path for post, get, upload and uploadII: only status 200 counts as
     * success, so other 2xx codes such as 204 are reported as failures.
     */
    private void request(Request request, final INetCallBack callBack) {
        Call call = getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException message is passed on only for requests with a body (JSON posts
                // and uploads); failed GET requests report just "error".
                String errStr = "error";
                if (call.request() != null) {
                    if (call.request().body() != null) {
                        errStr = e.getMessage();
                    }
                }
                if (callBack != null) {
                    callBack.onFailure(errStr);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Default for a 200 reply without a body, so onSuccess still receives an envelope
                // with meta.code 0.
                String resultStr = "{\"data\":\"{}\",\"meta\":{\"code\":0,\"message\":\"success\"}}";
                if (response.code() == 200) {
                    ResponseBody rb = response.body();
                    if (rb != null) {
                        // string() reads the whole body into memory and closes it.
                        resultStr = rb.string();
                    }
                    if (callBack != null) {
                        callBack.onSuccess(resultStr);
                    }
                } else {
                    if (callBack != null) {
                        // A non-200 reply becomes an envelope carrying the status; for example, a
                        // 500 gives meta.code 500 and message "error".
                        resultStr = "{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}";
                        callBack.onFailure(resultStr);
                    }
                }
            }
        });
    }

    /**
     * Streams the body in 2048-byte chunks into saveDir/filename, replacing any existing file of
     * that name, and reports the directory path, not the file path, to onSuccess.
     */
    private void download(String saveDir, String filename, Response response, INetCallBack callBack) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            String savePath = createSaveDir(saveDir);
            if (response.body() != null) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    is = responseBody.byteStream();
                }
            }
            if (is != null) {
                File file = new File(savePath, filename);
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                if (callBack != null) {
                    callBack.onSuccess(savePath);
                }
            } else {
                if (callBack != null) {
                    callBack.onFailure("文件内容错误！");
                }
            }
        } catch (IOException e) {
            // IO errors from preparing the directory, opening the file or copying report a
            // failure; both streams are closed in finally either way.
            e.getStackTrace();
            if (callBack != null) {
                callBack.onFailure("文件内容错误！");
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.getStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.getStackTrace();
                }
            }
        }
    }

    /**
     * When the directory already exists, mkdirs returns false and createNewFile finds the path
     * taken and changes nothing, so the directory is reused; the absolute path is returned either
     * way.
     */
    private String createSaveDir(String saveDir) throws IOException {
        String savePath;
        File file = new File(saveDir);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        savePath = file.getAbsolutePath();
        return savePath;
    }

    /**
     * Always appends "?" and then "key=value&" per entry before dropping the last character. With
     * no entries that removes the "?", otherwise the final "&". For example, /x with {a=1, b=2}
     * gives /x?a=1&b=2, in the map's iteration order.
     */
    private String appendParams(String path, Map<String, String> mEntity) {
        StringBuilder sb = new StringBuilder();
        sb.append(path).append("?");
        if (mEntity != null && !mEntity.isEmpty()) {
            for (String key : mEntity.keySet()) {
                sb.append(key).append("=");
                try {
                    // Only values are encoded (spaces become "+"); keys are appended as given, and
                    // a null value throws here.
                    sb.append(URLEncoder.encode(mEntity.get(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the platform, so this branch is not reached.
                    e.printStackTrace();
                }
                sb.append("&");
            }
        }
        sb = sb.deleteCharAt(sb.length() - 1);
        // Logs the full URL including encoded parameter values.
        TLog.logD("appendParams", "" + sb.toString());
        return sb.toString();
    }

    /**
     * Serialized by Gson into the header-client-info header; Gson reads the fields directly, so
     * their names become the JSON keys.
     */
    class ClientInfo {
        //设备id
        String deviceId;

        //平台
        String platform;

        //平台版本
        String platformVersion;

        //app版本
        String appVersion;

        public ClientInfo() {
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatformVersion() {
            return platformVersion;
        }

        public void setPlatformVersion(String platformVersion) {
            this.platformVersion = platformVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
