/*
 * Interprets a JSON response body and routes it to a wrapped callback. A body with code "0" goes
 * to callBackSuccess with its data field, or with null when that field is absent. Any other code
 * goes to onDataFailed, with message and text copied into the MetaBean when present.
 */
package com.syvero.tconfigcenter.network.callback;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.response.MetaBean;

import org.json.JSONObject;

public class TUserJsonServiceCallback<T> extends EmptyTUserServiceCallback<JSONObject> {

    protected TUserServiceCallback<T> mCallback;

    public TUserJsonServiceCallback(TUserServiceCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void success(JSONObject json) {
        try {
            if (!json.has("code")) {
                throw new IllegalArgumentException("illegal format json body!");
            }
            String code = json.getString("code");

            MetaBean metaBean = new MetaBean();
            metaBean.setCode(code);
            if (json.has("message")) {
                metaBean.setMessage(json.getString("message"));
            }
            if (json.has("text")) {
                metaBean.setText(json.getString("text"));
            }
            if (TextUtils.equals(metaBean.getCode(), "0")) {
                if (json.has("data")) {
                    Object data = json.opt("data");
                    mCallback.callBackSuccess(metaBean, data);
                } else {
                    mCallback.callBackSuccess(metaBean, null);
                }
            } else {
                mCallback.onDataFailed(metaBean);
            }

        } catch (Exception e) {
            // Any exception, such as a missing code field or a value that cannot be read, is
            // reported as error code -1 with the exception message.
            mCallback.error("-1", e.getMessage());
        }

    }

    @Override
    public void error(String errorCode, String errorMessage) {
        if (mCallback != null) {
            mCallback.error(errorCode, errorMessage);
        }
    }

}
