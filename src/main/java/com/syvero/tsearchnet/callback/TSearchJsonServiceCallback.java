/*
 * Parses a JSON response envelope of code, msg and paging into a MetaBean and routes it to a
 * wrapped callback. The success code leads to callBackSuccess with the data field, any other code
 * leads to onDataFailed, and parse failures become error(-1, message).
 */
package com.syvero.tsearchnet.callback;

import com.syvero.tsearchnet.response.MetaBean;

import org.json.JSONObject;

public class TSearchJsonServiceCallback<T> extends EmptyTSearchServiceCallback<JSONObject> {
    protected TSearchServiceCallback<T> mCallback;

    public TSearchJsonServiceCallback(TSearchServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    /**
     * getInt and getString throw when code, msg or paging is missing or of the wrong type. The
     * catch then reports the failure through error with code -1.
     */
    public void success(JSONObject jsonObject) {
        try {
            MetaBean metaBean = new MetaBean();
            metaBean.setCode(jsonObject.getInt("code"));
            metaBean.setMessage(jsonObject.getString("msg"));
            metaBean.setPaging(jsonObject.getString("paging"));
            // 10400001 is the server's success code
            if (metaBean.getCode() != 10400001) {
                this.mCallback.onDataFailed(metaBean);
            } else if (jsonObject.has("data")) {
                this.mCallback.callBackSuccess(metaBean, jsonObject.opt("data"));
            } else {
                // Without a data key the callback still receives a non-null, empty JSONObject.
                this.mCallback.callBackSuccess(metaBean, new JSONObject());
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.mCallback.error(-1, e.getMessage());
        }
    }

    public void error(int errorCode, String errorMessage) {
        if (this.mCallback != null) {
            this.mCallback.error(errorCode, errorMessage);
        }
    }
}
