/*
 * Uploads one file as a multipart form POST and reports the result through an HttpResponseCallBack
 * on OkHttp's callback thread. A shared static client builder supplies 10-second timeouts, and an
 * optional header map is applied to each request. A 200 reply whose JSON meta code marks an
 * expired session does not reach the callback; instead a shared prompt text is set and a router
 * call unregisters the app context.
 */
package com.syvero.tuser.network.utils;

import android.text.TextUtils;

import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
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
 * 文件说明：文件上传工具类
 */
public class UploadUtils {
    /**
     * Created lazily and kept for the life of the process; each getHttpClient call builds a new
     * client from it.
     */
    private static OkHttpClient.Builder mOkHttpClient = null;
    private static final okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");

    public static OkHttpClient getHttpClient() {
        if (null == mOkHttpClient) {
            mOkHttpClient = new OkHttpClient.Builder();
        }
        // Timeouts are reapplied on every call, so every client built here has the same 10-second
        // connect, read and write limits.
        OkHttpClient client = mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        return client;
    }

    private static Request.Builder getBuilder(Map<String, String> headParams) {
        Request.Builder builder = new Request.Builder();
        Headers headers = null;
        // A null or empty map leaves the builder with no custom headers.
        if (null != headParams && !headParams.isEmpty()) {
            headers = Headers.of(headParams);
        }
        if (null != headers) {
            builder.headers(headers);
        }
        return builder;
    }

    public static void doPost(String url, File file, Map<String, String> headParams,
                              final HttpResponseCallBack httpResponseCallBack) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        String file1Name = file.getName();
        String boundary = "------------------------------------------------------------";
        // The file goes out as a single form part named "file", using the file's own name as the
        // filename, between a fixed boundary string.
        RequestBody mBody = new MultipartBody.Builder(boundary).setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", file1Name, fileBody).build();
        getHttpClient().newCall(getBuilder(headParams)
                .url(url).post(mBody).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                String respons = "error";
                // The exception message is used only when the request has a body; otherwise the
                // plain text "error" is reported.
                if (null != call.request() && call.request().body() != null) {
                    respons = e.getMessage();
                }
                if (null != httpResponseCallBack)
                    httpResponseCallBack.error(respons);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Default envelope for any reply that is not a 200 with a body, so a 200 with a
                // null body reaches response() as this success text.
                String result = "{\"data\":\"{}\",\"meta\":{\"code\":0,\"message\":\"success\"}}";
                int code = response.code();
                ResponseBody body = response.body();
                if (code == 200 && body != null) {
                    result = body.string();
                }
                // The server reports an expired session in a 200 reply, as meta.code 10601007 or
                // 10601012.
                String metaCode = "";
                try {
                    metaCode = new JSONObject(result).getJSONObject("meta").optString("code");
                } catch (JSONException e) {
                    // A body that is not the JSON envelope carries no session code.
                }
                boolean expired = TextUtils.equals(metaCode, "10601007")
                        || TextUtils.equals("10601012", metaCode);
                // A non-200 reply keeps the default envelope, whose meta code is 0, so it is never
                // treated as expired and falls to the error branch. For example, HTTP 500 yields
                // error text with meta code 500 and message "error".
                if (code == 200 && !expired) {
                    if (null != httpResponseCallBack)
                        httpResponseCallBack.response(result);
                } else if (expired) {
                    // On expiry the callback is not called; only the prompt text is set and the
                    // router call is made.
                    UserCommonConfigs.COMMON_PROMPT = "帐号身份已过期，请重新登录";
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("context", TAppManager.getContext());
                    AndroidRouter.open("toon://LauncherProvider/UnregisterForContext", params).call();
                } else {
                    if (null != httpResponseCallBack) {
                        httpResponseCallBack.error("{\"data\":\"{}\",\"meta\":{\"code\":"
                                + response.code() + ",\"message\":"
                                + "\"error\"}}");
                    }
                }
            }
        });
    }
}
