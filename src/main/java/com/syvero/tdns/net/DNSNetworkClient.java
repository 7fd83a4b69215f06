/*
 * Sends GET and POST requests through an HttpClient, which defaults to DefaultOkhttpClient. Params
 * that are not a Map are turned into a map by a Gson round trip. Each reply must be an envelope of
 * the form {"meta":{"code","message"},"data"}. Code 0 passes "data" to the caller's callback,
 * either as a raw string or decoded by Gson to the type that ReflectTool reads from the callback.
 * Any other code, and any exception while handling the reply, goes to the callback's onFailure and
 * is also logged.
 */
package com.syvero.tdns.net;

import com.google.gson.Gson;
import com.syvero.tdns.entitys.NetMeta;
import com.syvero.tdns.utils.ALog;
import com.syvero.tdns.utils.Condition;
import com.syvero.tdns.utils.ReflectTool;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DNSNetworkClient implements NetworkClient {

    private final static String TAG = "AccountNetworkClient";


    private final HttpClient mClient;

    private final Gson mGson;

    public DNSNetworkClient(HttpClient httpClient) {

        this.mClient = httpClient;
        mGson = new Gson();
    }


    public DNSNetworkClient(){
        mClient = new DefaultOkhttpClient();
        mGson = new Gson();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> void get(String url, Object params, Map<String, String> header, final NetCallback<T> callback) {
        Map<String,String> reqParams = null;
        // Plain objects are serialized and read back as a map keyed by field name. A null params
        // also takes this branch, because null is never an instance of Map.
        if(!(params instanceof Map)){
            String json = mGson.toJson(params);
            reqParams = mGson.fromJson(json,Map.class);
        } else if(params != null){
            reqParams = (Map<String,String>)params;
        }
        mClient.call(HttpClient.Method.GET, url, reqParams, header, new NetCallback<String>() {
            @SuppressWarnings({"unchecked", "Duplicates"})
            @Override
            public void onResponse(String result) {
                try {
                    NetMeta meta = parseToNetMeata(result);
                    if(meta.getCode() == 0){
                        // When the callback's generic type name equals String's class name, the
                        // "data" text is passed on unchanged; otherwise Gson decodes it.
                        String generic = ReflectTool.tryGetGeneric(callback);
                        if(Condition.equals(String.class.getName(),generic)){
                            callback.onResponse((T)meta.getData());
                        }else{
                            Type gsonType = ReflectTool.tryGetGsonType(callback);
                            callback.onResponse((T)mGson.fromJson(meta.getData(),gsonType));
                        }
                    }else{
                        // A non-zero code goes through this wrapper's onFailure, so it is logged
                        // as well as forwarded, with no Throwable.
                        onFailure(meta.getCode(),meta.getMessage(),null);
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by the caller's own onResponse, which
                    // then turn into a -1 failure after onResponse has already been entered.
                    onFailure(-1,e.getMessage(),e);
                }
            }


            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                // Forwards first, then logs.
                callback.onFailure(errorCode,errorMsg,t);
                ALog.e(TAG,"GET Request Fail.",t);
            }
        });
    }

    @SuppressWarnings({"unchecked","rawtypes"})
    @Override
    public <T> void post(String url, Object params, Map<String, String> header, final NetCallback<T> callback) {
        Map<String,String> reqParams;
        // The params are converted in the same way as in get.
        if(!(params instanceof Map)){
            String json = mGson.toJson(params);
            reqParams = mGson.fromJson(json,Map.class);
        } else {
            reqParams = (Map<String, String>)params;
        }
        mClient.call(HttpClient.Method.POST, url, reqParams, header, new NetCallback<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    NetMeta meta = parseToNetMeata(result);
                    if (meta.getCode() == 0) {
                        String generic = ReflectTool.tryGetGeneric(callback);
                        if(Condition.equals(String.class.getName(),generic)){
                            callback.onResponse((T)meta.getData());
                        }else{
                            Type gsonType = ReflectTool.tryGetGsonType(callback);
                            callback.onResponse((T)mGson.fromJson(meta.getData(),gsonType));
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
     * Requires a "meta" object holding an int "code" and a "message", plus a "data" key. A missing
     * key throws JSONException, which the callers map to -1. With Android's org.json, getString
     * coerces an object value to its JSON text, which Gson then decodes.
     */
    private NetMeta parseToNetMeata(String json) throws JSONException {
        JSONObject jobj = new JSONObject(json);
        JSONObject metaJson = jobj.getJSONObject("meta");
        NetMeta meta = new NetMeta();
        meta.setCode(metaJson.getInt("code"));
        meta.setMessage(metaJson.getString("message"));
        meta.setData(jobj.getString("data"));
        return meta;
    }
}
