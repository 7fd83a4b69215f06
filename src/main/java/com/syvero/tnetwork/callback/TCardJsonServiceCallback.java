/*
 * Parses a JSON reply and splits it by its code between the wrapped callback's callBackSuccess and
 * onDataFailed. Transport errors pass through unchanged.
 */
package com.syvero.tnetwork.callback;

import com.syvero.tnetwork.response.MetaBean;

import org.json.JSONObject;

/**
 * Reads a {"code","message","text","data"} body: code 0 goes to callBackSuccess with the data
 * (or null), any other code to onDataFailed; a body without "code" is an error -1.
 */
public class TCardJsonServiceCallback<T> extends EmptyTCardServiceCallback<JSONObject> {
    protected TCardServiceCallback<T> mCallback;

    public TCardJsonServiceCallback(TCardServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void success(JSONObject jo) {
        if (!jo.has("code")) {
            mCallback.error(-1, "illegal format json body!");
            return;
        }
        MetaBean metaBean = new MetaBean();
        // A "code" that is present but not a number yields -1, so the reply goes to onDataFailed.
        metaBean.setCode(jo.optInt("code", -1));
        metaBean.setMessage(jo.optString("message", null));
        // text falls back to message: {"code":3,"message":"m"} gives text "m".
        metaBean.setText(jo.optString("text", metaBean.getMessage()));
        if (metaBean.getCode() == 0) {
            // data may be missing, which gives null. It may also be a JSONObject, a JSONArray, a
            // string, a number or JSONObject.NULL.
            mCallback.callBackSuccess(metaBean, jo.opt("data"));
        } else {
            mCallback.onDataFailed(metaBean);
        }
    }

    @Override
    public void error(int errorCode, String errorMsg) {
        mCallback.error(errorCode, errorMsg);
    }
}
