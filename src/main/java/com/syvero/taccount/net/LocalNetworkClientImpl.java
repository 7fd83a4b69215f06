/*
 * Adapts the string-based HttpClient to typed callbacks. get and post turn the parameters into a
 * string map and send them through DefaultOkhttpClient. They then parse the body as an envelope
 * with a meta object and a data field. Code 0 in meta means success: data reaches the caller
 * either as raw text or converted by Gson, depending on the callback's generic type as read by
 * ReflectTool. Any other code, and any exception, becomes onFailure. A single shared instance
 * comes from getInstance.
 */
package com.syvero.taccount.net;

import com.google.gson.Gson;
import com.syvero.tdns.entitys.NetMeta;
import com.syvero.taccount.utils.ALog;
import com.syvero.taccount.utils.AndroidUtils;
import com.syvero.taccount.utils.Condition;
import com.syvero.tdns.utils.ReflectTool;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求客户端
 */
class LocalNetworkClientImpl implements NetworkClient {

    private static final String TAG = "AccountNetworkClient";
    private final HttpClient mClient;
    private final Gson mGson;

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private volatile static LocalNetworkClientImpl sInstance = null;

    public static NetworkClient getInstance() {
        if (sInstance == null) {
            synchronized (LocalNetworkClientImpl.class) {
                if (sInstance == null) {
                    sInstance = new LocalNetworkClientImpl();
                }
            }
        }
        return sInstance;
    }

    private LocalNetworkClientImpl() {
        this.mClient = new DefaultOkhttpClient();
        this.mGson = AndroidUtils.GSON;
    }

    /**
     * GET 请求；非 Map 参数先经 Gson 序列化再转换为 Map
     */
    @Override
    public <T> void get(String url, Object params, Map<String, String> header,
                        HttpAddition addition, final HttpCallback<T> callback) {
        Map<String, String> pa = null;
        // Null params is not a Map either, so it is serialized to "null", which Gson reads back as
        // a null map. Any other object becomes a map of its fields.
        if (!(params instanceof Map)) {
            pa = mGson.fromJson(mGson.toJson(params), Map.class);
        } else if (params != null) {
            pa = (Map<String, String>) params;
        }

        this.mClient.call(HttpClient.Method.GET, url, pa, header, addition, new HttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    // A body like {"meta":{"code":0,"message":"ok"},"data":[{"id":1}]} gives code
                    // 0 and the data text [{"id":1}], which is then converted to the callback's
                    // type.
                    NetMeta meta = parseToNetMeata(response);
                    if (meta.getCode() == 0) {
                        String typeName = ReflectTool.tryGetGeneric(callback);
                        if (Condition.equals(String.class.getName(), typeName)) {
                            // Matched by class name: a String callback gets the data text as it
                            // is, with no Gson step.
                            callback.onResponse((T) meta.getData());
                        } else {
                            Type type = ReflectTool.tryGetGsonType(callback);
                            callback.onResponse((T) mGson.fromJson(meta.getData(), type));
                        }
                    } else {
                        // Calls this wrapper's own onFailure, so the failure is both forwarded and
                        // logged. The cause is null because the server reported the error.
                        onFailure(meta.getCode(), meta.getMessage(), null);
                    }

                } catch (Exception e) {
                    // The try also covers the caller's onResponse, so an exception thrown there
                    // reaches the caller's onFailure with code -1.
                    onFailure(-1, e.getMessage(), e);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                // Forwards first and logs afterwards, for server-reported codes and exceptions
                // alike.
                callback.onFailure(errorCode, errorMsg, t);
                ALog.e(TAG, "GET Request Fail.", t);
            }
        });
    }

    /**
     * POST 请求；非 Map 参数先经 Gson 序列化再转换为 Map
     */
    @Override
    public <T> void post(String url, Object params, Map<String, String> header,
                         HttpAddition addition, final HttpCallback<T> callback) {

        Map<String, String> pa;
        if (!(params instanceof Map)) {
            // Same conversion as get, including for null params.
            pa = mGson.fromJson(mGson.toJson(params), Map.class);
        } else {
            pa = (Map<String, String>) params;
        }

        this.mClient.call(HttpClient.Method.POST, url, pa, header, addition, new HttpCallback<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    NetMeta meta = parseToNetMeata(response);
                    if (meta.getCode() == 0) {
                        String typeName = ReflectTool.tryGetGeneric(callback);
                        if (Condition.equals(String.class.getName(), typeName)) {
                            callback.onResponse((T) meta.getData());
                        } else {
                            Type type = ReflectTool.tryGetGsonType(callback);
                            callback.onResponse((T) mGson.fromJson(meta.getData(), type));
                        }
                    } else {
                        onFailure(meta.getCode(), meta.getMessage(), null);
                    }
                } catch (Exception e) {
                    onFailure(-1, e.getMessage(), e);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
                ALog.e(TAG, "POST Request Fail.", t);
            }
        });
    }

    /**
     * 对data中泛型部分不转换，延后处理
     *
     * @throws JSONException
     */
    private NetMeta parseToNetMeata(String response) throws JSONException {
        // Throws JSONException when the body is not a JSON object or has no meta object, and the
        // callers turn that into code -1.
        JSONObject jobj = new JSONObject(response);
        // 获取meta部分进行jsonobject构造
        JSONObject metaO = jobj.getJSONObject("meta");
        NetMeta meta = new NetMeta();
        // A missing code defaults to -1, so it counts as failure.
        meta.setCode(metaO.optInt("code", -1));
        meta.setMessage(metaO.optString("message", ""));
        // optString gives the JSON text of an object or array value and "" when data is absent or
        // null, which leaves conversion to the caller's type for later.
        meta.setData(jobj.optString("data", ""));
        return meta;
    }
}
