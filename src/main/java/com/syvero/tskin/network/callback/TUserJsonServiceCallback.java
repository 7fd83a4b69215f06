/*
 * Parses a JSON response envelope and reports it to a wrapped TUserServiceCallback. success
 * requires a "code" field and copies it, plus optional "message" and "text", into a MetaBean. Only
 * when code equals "0" does it call callBackSuccess, with "data" or null when absent; any other
 * code goes to onDataFailed. A missing code or any exception becomes error with code "-1" and the
 * exception message.
 */
package com.syvero.tskin.network.callback;

import android.text.TextUtils;

import com.syvero.tskin.network.response.MetaBean;

import org.json.JSONObject;

public class TUserJsonServiceCallback<T> extends EmptyTUserServiceCallback<JSONObject>{

    protected TUserServiceCallback<T> mCallback;

    public TUserJsonServiceCallback(TUserServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void success(JSONObject body) {
        // Exceptions thrown by the wrapped callBackSuccess or onDataFailed are also caught below
        // and reported as error "-1".
        try {
            if (body.has("code")){
                String code = body.getString("code");
                MetaBean metaBean = new MetaBean();
                metaBean.setCode(code);

                if (body.has("message")){
                    metaBean.setMessage(body.getString("message"));
                }

                if (body.has("text")){
                    metaBean.setText(body.getString("text"));
                }

                if (TextUtils.equals(metaBean.getCode(), "0")){
                    if (body.has("data")){
                        // opt returns the raw value, so data may be a JSONObject, JSONArray,
                        // string, number or JSONObject.NULL.
                        Object data = body.opt("data");
                        this.mCallback.callBackSuccess(metaBean, data);
                    } else {
                        this.mCallback.callBackSuccess(metaBean, null);
                    }
                } else {
                    this.mCallback.onDataFailed(metaBean);
                }
            } else {
                throw new IllegalArgumentException("illegal format json body!");
            }
        } catch (Exception e){
            this.mCallback.error("-1", e.getMessage());
        }

    }

    @Override
    public void error(String code, String msg) {
        if (this.mCallback != null) {
            this.mCallback.error(code, msg);
        }
    }
}
