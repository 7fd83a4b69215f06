package com.calsatec.emoji.util;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.tnetwork.exception.RxError;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.util.log.IMLog;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.exceptions.Exceptions;

/**
 * Parses the common "code / message / data" response envelope and bridges the results into Rx
 * emitters.
 */
public class GsonUtils {

    private final static String TAG = GsonUtils.class.getSimpleName();
    /**
     * Characters that escape() prefixes with a backslash.
     */
    private static Set<Character> s_repl = new HashSet<>(Arrays.asList('+', '-', '&', '|', '!', '(', ')', '{',
            '}', '[', ']', '^', '"', '~', '*', '?', ':', '\\', '/', '='));

    /**
     * parse a response like :
     * {
     *     "code":...,
     *     "message":"...",
     *     "data":{
     *          key:value
     *     }
     * }
     * @param response json string of the response
     * @param cls type of the data
     * @return Pair for meta(TmailMetaBean) and data(T), or null if the response is empty or not valid json
     */
    public static <T>Pair<TmailMetaBean, T>parseResponse(String response, Class<T> cls){
        if (!TextUtils.isEmpty(response)){
            try {
                Gson gson = new Gson();
                TmailMetaBean metaOutputForm = new TmailMetaBean();
                T data = null;
                JSONObject responseJosnObject = new JSONObject(response);
                Object obj = null;

                if (responseJosnObject.has("code")) {
                    // getInt throws JSONException if "code" is not numeric, so the whole call then
                    // returns null.
                    metaOutputForm.setCode(responseJosnObject.getInt("code"));
                }

                if (responseJosnObject.has("message")) {
                    metaOutputForm.setMessage(responseJosnObject.getString("message"));
                }

                // Only JSONException is caught in this method, so a "data" value that Gson cannot
                // map propagates to the caller. parseResponseData catches both kinds.
                if (responseJosnObject.has("data")) {
                    obj = responseJosnObject.get("data");
                    // "data" is turned back into text and handed to Gson. A JSON null becomes
                    // "null", which Gson maps to null.
                    data = gson.fromJson(obj.toString(), cls);
                }

                // The meta object is always present on success, even if "code" or "message" is
                // absent. Data may be null.
                return Pair.create(metaOutputForm, data);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "parse response failed!");
            }
        }
        return null;
    }

    /**
     * parse a response like :
     * {
     *     "code":...,
     *     "message":"...",
     *     "data":[
     *          {key:value},
     *          {key:value}
     *     ]
     * }
     * @param response json string of the response
     * @param listType type of the data list
     * @return Pair for meta(TmailMetaBean) and data(List<T>), or null if the response is empty or not valid json
     */
    public static <T>Pair<TmailMetaBean, List<T>>parseResponseList(String response, Type listType){
        if (!TextUtils.isEmpty(response)){
            try {
                Gson gson = new Gson();
                TmailMetaBean metaOutputForm = new TmailMetaBean();
                List<T> data = null;
                JSONObject responseJosnObject = new JSONObject(response);
                Object obj = null;

                if (responseJosnObject.has("code")) {
                    metaOutputForm.setCode(responseJosnObject.getInt("code"));
                }

                if (responseJosnObject.has("message")) {
                    metaOutputForm.setMessage(responseJosnObject.getString("message"));
                }

                if (responseJosnObject.has("data")) {
                    obj = responseJosnObject.get("data");
                    // listType must be a full generic type, such as one from a TypeToken, for the
                    // elements to be of type T.
                    data = gson.fromJson(obj.toString(), listType);
                }

                return Pair.create(metaOutputForm, data);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "parse response failed!");
            }
        }
        return null;
    }

    /**
     * parse the meta part ("code" and "message") of a response like :
     * {
     *     "code":...,
     *     "message":"...",
     *     "data":{
     *          key:value
     *     }
     * }
     * @param response json string of the response
     * @return <code>TmailMetaBean</code>, or null if the response is empty or not valid json
     */
    public static <T>TmailMetaBean parseResponseMeta(String response){
        if (TextUtils.isEmpty(response)){
            return null;
        }

        try {
            TmailMetaBean metaOutputForm = new TmailMetaBean();
            JSONObject responseJosnObject = new JSONObject(response);

            if (responseJosnObject.has("code")) {
                metaOutputForm.setCode(responseJosnObject.getInt("code"));
            }

            if (responseJosnObject.has("message")) {
                metaOutputForm.setMessage(responseJosnObject.getString("message"));
            }
            return metaOutputForm;

        } catch (JSONException e) {
            IMLog.log_e(TAG, e, "parse response meta failed!");
        }
        return null;
    }

    /**
     * parse the "data" part of a response like :
     * {
     *     "code":...,
     *     "message":"...",
     *     "data":{
     *          key:value
     *     }
     * }
     * @param response json string of the response
     * @param cls type of the data
     * @return <code>T</code>, or null if there is no data or parsing fails
     */
    public static <T>T parseResponseData(String response, Class<T> cls){
        if (TextUtils.isEmpty(response)){
            return null;
        }

        try {
            Gson gson = new Gson();
            T data = null;
            JSONObject responseJosnObject = new JSONObject(response);
            Object obj = null;
            if (responseJosnObject.has("data")) {
                obj = responseJosnObject.get("data");
                data = gson.fromJson(obj.toString(), cls);
            }
            // Null when the response has no "data" key.
            return data;

        } catch (JSONException | JsonSyntaxException e) {
            IMLog.log_e(TAG, e, "parse response data failed!");
        }
        return null;
    }

    /**
     * parse a json object like :
     * {key:value,key:value}
     *
     * @param data json string of the response data
     * @param cls  type of the result
     * @param <T>
     * @return <code>T</code>, or null if the data is empty or parsing fails
     */
    public static <T> T parseResponseBean(String data, Class<T> cls) {
        if (!TextUtils.isEmpty(data)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(data, cls);
            } catch (JsonSyntaxException e) {
                IMLog.log_e(TAG, e, "parse response key failed!");
            }
        }
        return null;
    }
    /**
     * Passing null data forces the error branch of next().
     */
    public static <T> void next(Emitter<T> emitter, int errorCode, String error){
        next(emitter,null, errorCode, error);
    }
    public static <T> void next(Emitter<T> emitter, T data){
        // A null data here still emits an error, with code -1 and an empty message.
        next(emitter,data, -1, "");
    }
    /**
     * Non-null data is emitted once and the emitter is then completed, even if onNext threw and
     * was reported. Null data emits RxError.create(2, errorCode, error) instead, and no completion
     * follows.
     */
    public static <T> void next(Emitter<T> emitter, T data, int errorCode, String error){
        if (data != null){
            try{
                emitter.onNext(data);
            } catch (Exception e){
                Exceptions.throwOrReport(e, emitter);
            }
            emitter.onCompleted();
        } else {
            Exceptions.throwOrReport(RxError.create(2, errorCode, error),
                    emitter);
        }
    }

    /**
     * Inserts a backslash before each character in s_repl, for example "a+b" becomes "a\+b" and
     * "\" becomes "\\". The index skips the inserted backslash so it is not escaped again. A null
     * s throws NullPointerException.
     */
    public static String escape(String s) {
        StringBuilder os = new StringBuilder(s);
        int idx = 0;
        char ch;
        while (idx < os.length()) {
            ch = os.charAt(idx);
            if (s_repl.contains(ch)) {
                os.insert(idx, '\\');
                ++idx;
            }
            ++idx;
        }
        return os.toString();
    }
}
