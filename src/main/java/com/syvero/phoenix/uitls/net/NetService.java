/*
 * Wraps OkHttp for the app's backend calls. Each public endpoint method replaces a null body
 * object or parameter map with an empty one, adds the headers from getHeadParams, and passes the
 * call to one of four request builders: JSON POST, query-string GET, or multipart upload with or
 * without query parameters. All four builders feed into request, which sends the call
 * asynchronously and reports to INetCallBack. It calls onSuccess only for HTTP 200 and otherwise
 * calls onFailure with either a synthetic JSON envelope or an exception message. downloadFile
 * takes its own path, streaming the response body to disk through download. The instance is a
 * lazily created singleton, and every call builds a fresh client from one shared builder.
 */
package com.syvero.phoenix.uitls.net;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.toongine.common.utils.AppContextUtils;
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

/**
 * 网络请求封装类，封装okhttp3.
 */
public class NetService implements INetRequest {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private volatile static NetService mInstance;
    /**
     * Content type used for every POST body built by post; the JSON string is sent as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * A single builder kept for the life of the singleton; getHttpClient reapplies the timeouts
     * and builds a new client from it on each call.
     */
    private OkHttpClient.Builder mOkHttpClient;

    private NetService() {
    }

    /**
     * The first check skips locking once the instance exists; the second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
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

    /**
     * Delegates to HttpDns.firstIp for the given host name and returns its result unchanged.
     */
    public static String getHostMain(String host) {

        return HttpDns.firstIp(host);
    }


    /**
     * 修改用户信息
     *
     */
    @Override
    public void putUserInfo(String url, Object object, INetCallBack callBack) {
        // Each object-based endpoint substitutes a fieldless Object for null, so the serializer
        // always receives a non-null argument; the request is then a JSON POST.
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 修改用户关系
     */
    @Override
    public void putUserRelation(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }


    /**
     * 获取用户关系
     */
    @Override
    public void getUserRelation(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 获取app配置模板
     */
    @Override
    public void getConfigTemplate(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 获取备份文件
     */
    @Override
    public void getBakFile(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 获取备份文件
     */
    @Override
    public void getBackFile(String url, Map<String, String> params, INetCallBack callBack) {
        // Map-based endpoints substitute an empty map for null; appendParams then leaves the URL
        // without a query string.
        if (params == null) {
            params = new HashMap<>();
        }
        this.get(url, getHeadParams(), params, callBack);
    }

    /**
     * 上传文件
     *
     */
    @Override
    public void uploadFile(String url, @NonNull File file, INetCallBack callBack) {
        // Unlike uploadFileII, this form appends no query parameters to the URL.
        this.upload(url, getHeadParams(), file, callBack);
    }

    /**
     * 上传文件
     *
     */
    @Override
    public void uploadFileII(String url, @NonNull File file, Map<String, String> params, INetCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        this.uploadII(url, getHeadParams(), file, params, callBack);
    }

    /**
     * 批量上传文件
     */
    @Override
    public void batchUploadFile(String url, @NonNull File file, Map<String, String> params, INetCallBack callBack) {
        // Sends a single file through the same path as uploadFileII; the request carries one file
        // part only.
        if (params == null) {
            params = new HashMap<>();
        }
        this.uploadII(url, getHeadParams(), file, params, callBack);
    }

    /**
     * 获取用户列表
     */
    @Override
    public void getUserList(String url, Map<String, String> params, INetCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        this.get(url, getHeadParams(), params, callBack);
    }

    /**
     * 上传用户列表
     */
    @Override
    public void uploadUserList(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 获取备份方式
     */
    @Override
    public void getBackupMode(String url, Map<String, String> paramMap, INetCallBack callBack) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        this.get(url, getHeadParams(), paramMap, callBack);
    }


    /**
     * 设置备份方式
     */
    @Override
    public void setBackupMode(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 删除备份
     */
    @Override
    public void delBackFile(String url, Object object, INetCallBack callBack) {
        if (object == null) {
            object = new Object();
        }
        this.post(url, getHeadParams(), JsonConversionUtil.toJson(object), callBack);
    }

    /**
     * 获取启动配置
     */
    @Override
    public void getAppStartUpConfig(String url, Map<String, String> params, INetCallBack callBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        this.get(url, getHeadParams(), params, callBack);
    }

    /**
     * 文件下载
     */
    @Override
    public void downloadFile(String url, final String saveFilePath, final String downloadFileName, final INetCallBack callBack) {
        // An empty URL, directory or file name fails at once through the callback, and no request
        // is made.
        if (TextUtils.isEmpty(downloadFileName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(saveFilePath)) {
            if (callBack != null) {
                callBack.onFailure("下载地址错误！");
            }
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // The request carries no custom headers, so the download does not include the user token
        // or device headers.
        this.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMsg;
                // A download request has no body, so a transport failure here always reports the
                // message "error" and not the exception text.
                if (call.request() == null || call.request().body() == null) {
                    errorMsg = "error";
                } else {
                    errorMsg = e.getMessage();
                }
                if (callBack != null) {
                    callBack.onFailure(errorMsg);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The download is written on the OkHttp callback thread, only for a successful
                // status code.
                if (!response.isSuccessful()) {
                    // The body is closed before returning so that the unread response releases its
                    // connection.
                    if (response.body() != null) {
                        response.body().close();
                    }
                    if (callBack != null) {
                        // Same envelope format that request uses, with the HTTP status code in
                        // meta.code; for a 404 the text is
                        // {"data":"{}","meta":{"code":404,"message":"error"}}.
                        callBack.onFailure("{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}");
                    }
                    return;
                }
                // The download method streams the open response body to disk and reports the
                // result through the same callback.
                NetService.this.download(saveFilePath, downloadFileName, response, callBack);
            }
        });
    }

    /**
     * 获取httpClient
     *
     * @return OkHttpClient
     */
    public OkHttpClient getHttpClient() {
        // The builder is created once; later calls reuse it and set the same 10-second connect,
        // read and write timeouts again.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient
                    .Builder();
        }
        // build() returns a new OkHttpClient on every call, so no client instance is shared
        // between requests.
        return mOkHttpClient
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 获取头部信息
     * userId;userToken;toonType;Authorization
     * deviceId;platform;platformVersion;appVersion
     * 非ucloud环境下另加header-client-info
     *
     * @return Map<String, String>
     */
    Map<String, String> getHeadParams() {
        // Builds a fresh map on every call, so the user and token values come from the router at
        // the time each request is made.
        Map<String, String> headers = new HashMap<>();
        // The user id is fetched through the router; an empty or null result is sent as "0".
        String uid = (String)AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue();
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        headers.put("header-user-id", uid);
        String token = (String)AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue();
        // The same token is sent twice, as header-user-token and as Authorization, and an empty
        // token becomes "0" in both.
        headers.put("header-user-token", (TextUtils.isEmpty(token) ? "0" : token));
        // header-toon-type and toonType read the same meta key but pass different second
        // arguments, so their values can differ.
        String toonType = TAppManager.getIntMetaData("toon_app_type", AppContextUtils.getIntMetaData("toon_app_type")) + "";
        headers.put("header-toon-type", toonType);
        headers.put("Authorization", (TextUtils.isEmpty(token) ? "0" : token));
        headers.put("deviceId", TSystemUtil.getDeviceId(TAppManager.getContext()));
        headers.put("platform", "android");
        headers.put("platformVersion", Build.VERSION.SDK_INT + "");
        headers.put("appVersion", TAppManager.getVersion());
        headers.put("toonType", TAppManager.getIntMetaData("toon_app_type", 100) + "");
        // The extra JSON header is added for every env value except "ucloud", including when no
        // env value is set.
        if (!TextUtils.equals(TAppManager.getStringMetaData("env"), "ucloud")) {
                ClientInfo clientInfo = new ClientInfo();
                clientInfo.setDeviceId(TSystemUtil.getDeviceId(TAppManager.getContext()));
                clientInfo.setPlatform("android");
                clientInfo.setPlatformVersion(Build.VERSION.SDK_INT + "");
                clientInfo.setAppVersion(TAppManager.getVersion());
                // Gson names the JSON keys after the fields of ClientInfo, which repeats the
                // device, platform and version values already sent as separate headers.
                String client_info = new Gson().toJson(clientInfo);
                headers.put("header-client-info", client_info);
        }
        return headers;
    }

    /**
     * 封装post请求
     */
    void post(String url, Map<String, String> headerParams, String json, INetCallBack callBack) {
        // The body is sent as the given JSON text with no further processing.
        RequestBody body = RequestBody.create(JSON, json);
        Request request = getBuilder(headerParams).url(url).post(body).build();
        this.request(request, callBack);
    }

    /**
     * 封装get请求
     */
    void get(String url, Map<String, String> headerParams, Map<String, String> params, INetCallBack callBack) {
        // Query parameters are URL-encoded into the address; a GET request carries no body.
        Request request = getBuilder(headerParams).url(appendParams(url, params)).build();
        this.request(request, callBack);
    }

    /**
     * 上传文件
     */
    void upload(String url, Map<String, String> headerParams, File file, INetCallBack callBack) {
        // The whole file becomes a single octet-stream part named "file", with the local file name
        // as its filename.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file); //构造上传请求体
        String file1Name = file.getName();
        // A fixed boundary string is passed to the multipart builder instead of a generated one.
        RequestBody mBody = new MultipartBody.Builder("------------------------------------------------------------")
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file1Name, fileBody)
                .build();
        Request request = getBuilder(headerParams).url(url)
                .post(mBody)
                .build();
        this.request(request, callBack);
    }

    /**
     * 上传文件，参数拼接在url上
     */
    void uploadII(String url, Map<String, String> headerParams, File file, Map<String, String> params, INetCallBack callBack) {
        // Builds the same body as upload; the only difference is that params are appended to the
        // URL as a query string.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file); //构造上传请求体
        String file1Name = file.getName();
        RequestBody mBody = new MultipartBody.Builder("------------------------------------------------------------")
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file1Name, fileBody)
                .build();
        // For example, url "u" with params {id:"7"} posts to "u?id=7".
        Request request = getBuilder(headerParams).url(appendParams(url, params))
                .post(mBody)
                .build();
        this.request(request, callBack);
    }

    /**
     * 获取builder 并添加头部信息
     */
    private Request.Builder getBuilder(Map<String, String> headParams) {
        // A null or empty map yields a builder with no headers set; otherwise every map entry
        // becomes one request header.
        Request.Builder builder = new Request.Builder();
        Headers headers = null;
        if (headParams != null && !headParams.isEmpty()) {
            headers = Headers.of(headParams);
        }
        if (headers != null) {
            builder.headers(headers);
        }
        return builder;
    }

    /**
     * 发送请求并处理回调
     */
    private void request(Request request, final INetCallBack callBack) {
        // The call is queued asynchronously, and both callbacks run on OkHttp's background thread,
        // not the caller's thread.
        Call call = this.getHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String errorMsg;
                // A GET request has no body, so its transport failures report "error"; a POST or
                // upload reports the exception message.
                if (call.request() == null || call.request().body() == null) {
                    errorMsg = "error";
                } else {
                    errorMsg = e.getMessage();
                }
                if (callBack != null) {
                    callBack.onFailure(errorMsg);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String jsonStr = null;
                // Only status 200 counts as success; any other code, including another 2xx such as
                // 201 or 204, goes to onFailure.
                if (response.code() == 200) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        jsonStr = body.string();
                    }
                    if (callBack != null) {
                        // When a 200 response has no body, the callback receives a synthetic
                        // envelope with code 0 and message "success" in place of null.
                        callBack.onSuccess(jsonStr == null ? "{\"data\":\"{}\",\"meta\":{\"code\":0,\"message\":\"success\"}}" : jsonStr);
                    }
                } else if (callBack != null) {
                    callBack.onFailure("{\"data\":\"{}\",\"meta\":{\"code\":" + response.code() + ",\"message\":\"error\"}}");
                }
            }
        });
    }

    /**
     * 文件下载实现
     *
     * @param savePath   保存路径
     * @param filename   保存文件名
     * @param response   Response
     * @param fileResult 回调
     */
    private void download(String savePath, String filename, Response response, final INetCallBack fileResult) {
        // Both streams are declared outside the try block so that the finally block can close
        // whichever ones were opened.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The body is copied in 2048-byte chunks, so the whole file is never held in memory.
            byte[] buf = new byte[2048];
            int len = 0;
            // 储存下载文件的目录
            String saveDir = try2CreateDir(savePath);

            // The stream stays null when the response has no body, which routes the call to the
            // failure branch below.
            if (response.body() != null) {
                ResponseBody body = response.body();
                if (body != null) {
                    is = body.byteStream();
                }
            }

            // The failure callback runs here when the response has no body.
            if (is == null) {
                if (fileResult != null) {
                    fileResult.onFailure("文件内容错误！");
                }
                return;
            }
            // The file is created inside the directory returned by try2CreateDir, so a relative
            // savePath resolves against the process working directory.
            File file = new File(saveDir, filename);
            // Opens the file without append mode, so an existing file with the same name is
            // overwritten.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            if (fileResult != null) {
                // The success callback receives the directory path, not the full path of the saved
                // file.
                fileResult.onSuccess(saveDir);
            }
        } catch (Exception e) {
            // Any exception during saving is reported to the failure callback.
            e.getStackTrace();
            if (fileResult != null) {
                fileResult.onFailure(e.getMessage());
            }
        } finally {
            // Each stream is closed in its own try block so that a failure closing one still lets
            // the other close.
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
     * 创建文件夹，创建失败时尝试创建同名文件
     *
     */
    private String try2CreateDir(String path) throws IOException {
        File dir = new File(path);
        // mkdirs also returns false when the directory already exists; createNewFile then returns
        // false without changing anything, and the path is returned either way.
        if (!dir.mkdirs()) {
            dir.createNewFile();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 拼接http参数
     */
    private String appendParams(String url, Map<String, String> params) {
        // The URL always gets a "?", and each key=value pair is followed by "&"; the last
        // character is removed at the end.
        StringBuilder sb = new StringBuilder();
        sb.append(url)
                .append("?");
        if (params != null && !params.isEmpty()) {
            // Keys come out in HashMap iteration order, which is not necessarily the order in
            // which they were added.
            for (String key : params.keySet()) {
                sb.append(key).append("=");
                try {
                    // Values are encoded as UTF-8 form data, so "a b&c" becomes "a+b%26c"; keys
                    // are appended without encoding.
                    sb.append(URLEncoder.encode(params.get(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("&");
            }
        }
        // Removes the trailing "&", or the lone "?" when there are no params: "h" with {k:"v"}
        // gives "h?k=v", and "h" with an empty map gives "h".
        sb = sb.deleteCharAt(sb.length() - 1);
        TLog.logD("appendParams", "" + sb.toString());
        return sb.toString();
    }

    /**
     * 客户端信息
     */
    class ClientInfo {
        /**
         * Gson uses these field names directly as the keys of the header-client-info JSON.
         */
        String appVersion;
        String deviceId;
        String platform;
        String platformVersion;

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
