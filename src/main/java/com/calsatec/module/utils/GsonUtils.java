/*
 * Parses server JSON replies shaped as an object with optional "code", "message" and "data"
 * fields. It uses org.json to pick out fields and Gson to map a field's text onto a class, and it
 * forwards results to RxJava emitters. Parse failures are logged and turned into a null return.
 * The next overloads share one path: a non-null value is emitted and the stream completed, while a
 * null value becomes an RxError. escape puts a backslash before each special character from a
 * fixed set.
 */
package com.calsatec.module.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syvero.tnetwork.exception.RxError;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.util.log.IMLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.exceptions.Exceptions;

public class GsonUtils {

    private final static String TAG = GsonUtils.class.getSimpleName();

    public static <T> Pair<TmailMetaBean, T> parseResponse(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            TmailMetaBean meta = new TmailMetaBean();
            T result = null;
            // Absent fields keep their defaults: with no "data" the pair's second value is null,
            // and with no "code" the meta code is left unset.
            JSONObject resultJson = new JSONObject(json);
            if (resultJson.has("code")) {
                meta.setCode(resultJson.getInt("code"));
            }

            if (resultJson.has("message")) {
                meta.setMessage(resultJson.getString("message"));
            }
            if (resultJson.has("data")) {
                result = gson.fromJson(resultJson.get("data").toString(), clazz);
            }
            return new Pair<>(meta, result);
        } catch (JSONException e) {
            IMLog.log_e(TAG, e, "parse response failed!");
        }
        return null;
    }


    /**
     * Only code and message are read; the type parameter is not used.
     */
    public static <T> TmailMetaBean parseResponseMeta(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            TmailMetaBean meta = new TmailMetaBean();
            JSONObject resultJson = new JSONObject(json);
            if (resultJson.has("code")) {
                meta.setCode(resultJson.getInt("code"));
            }

            if (resultJson.has("message")) {
                meta.setMessage(resultJson.getString("message"));
            }

            return meta;
        } catch (JSONException e) {
            IMLog.log_e(TAG, e, "parse response meta failed!");
        }
        return null;
    }

    public static <T> T parseResponseData(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            T result = null;
            JSONObject resultJson = new JSONObject(json);
            if (resultJson.has("data")) {
                // The field is turned back into JSON text with toString and then mapped onto clazz
                // by Gson.
                result = gson.fromJson(resultJson.get("data").toString(), clazz);
            }
            return result;
        } catch (JSONException | JsonSyntaxException e) {
            IMLog.log_e(TAG, e, "parse response data failed!");
        }

        return null;
    }


    public static String getJsonData(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            String data = null;
            JSONObject resultJson = new JSONObject(json);
            if (resultJson.has(key)) {
                // A string value comes back bare, while objects and arrays come back as JSON text.
                data = resultJson.get(key).toString();
            }
            return data;
        } catch (JSONException | JsonSyntaxException e) {
            IMLog.log_e(TAG, e, "parse json data failed!");
        }

        return null;
    }

    public static <T> T parseJsonData(String json, String key, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            T result = null;
            JSONObject resultJson = new JSONObject(json);
            if (resultJson.has(key)) {
                result = gson.fromJson(resultJson.get(key).toString(), clazz);
            }
            return result;
        } catch (JSONException | JsonSyntaxException e) {
            IMLog.log_e(TAG, e, "parse json data failed!");
        }

        return null;
    }

    public static <T> T parseResponseBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            // The whole reply is mapped here, unlike the methods above, which map only one field.
            return gson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            IMLog.log_e(TAG, e, "parse response key failed!");
        }
        return null;
    }

    /**
     * 请求失败回调
     */
    public static <T> void next(Emitter<T> data, int errorCode, String errorMessage) {
        next(data, null, errorCode, errorMessage);
    }

    /**
     * 请求成功回调
     */
    public static <T> void next(Emitter<T> data, T appData) {
        // Passing null here takes the error path, with code -1 and an empty message.
        next(data, appData, -1, "");
    }

    public static <T> void next(Emitter<T> data, T appData, int errorCode, String errorMessage) {
        // A null value counts as failure whatever the error arguments are.
        if (appData != null) {
            try {
                data.onNext(appData);
            } catch (Exception e) {
                // Exceptions.throwOrReport rethrows fatal errors and sends the rest to the
                // emitter's onError.
                Exceptions.throwOrReport(e, data);
            }
            data.onCompleted();
        } else {
            // The error built from these values is reported through the same throwOrReport route.
            Exceptions.throwOrReport(RxError.create(2, errorCode, errorMessage), data);
        }
    }


    /**
     * Characters that escape prefixes with a backslash; the set is filled once when the class
     * loads.
     */
    private static Set<Character> s_repl;

    static {
        s_repl = new HashSet<>(Arrays.asList(
                '+', '-', '&', '|', '!', '(', ')', '{', '}', '[', ']',
                '^', '"', '~', '*', '?', ':', '\\', '/', '='));
    }

    public static String escape(String query) {
        // query must not be null, since new StringBuilder(null) throws NullPointerException.
        StringBuilder sb = new StringBuilder(query);
        int i = 0;
        while (i < sb.length()) {
            char ch = sb.charAt(i);
            if (s_repl.contains(ch)) {
                sb.insert(i, '\\');
                // The extra step moves past the character that the insert shifted right, so it is
                // not escaped twice; "a+b" becomes "a\+b", and a single backslash becomes two.
                i++;
            }
            i++;
        }

        return sb.toString();
    }

}
