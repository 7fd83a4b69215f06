/*
 * Turns a JSON response body into calls on the wrapped callback: a code of 0 gives callBackSuccess
 * with the data member, or null when there is none, and any other code gives onDataFailed with the
 * MetaBean.
 */
package com.syvero.tcontactnetwork.callback;

import com.syvero.tcontactnetwork.response.MetaBean;

import org.json.JSONObject;

public class TCardJsonServiceCallback<T> extends EmptyTCardServiceCallback<JSONObject> {
    protected TCardServiceCallback<T> mCallback;

    public TCardJsonServiceCallback(TCardServiceCallback<T> callback) {
        this.mCallback = callback;
    }

    @Override
    public void success(JSONObject jo) {
        try {
            // A body with no code, a null body, or a code that cannot be read as an int all end in
            // the catch below.
            if (!jo.has("code")) {
                throw new IllegalArgumentException("illegal format json body!");
            }
            final int code = jo.getInt("code");
            MetaBean metaBean = new MetaBean();
            metaBean.setCode(code);
            if (jo.has("message")) {
                metaBean.setMessage(jo.getString("message"));
            }
            if (jo.has("text")) {
                metaBean.setText(jo.getString("text"));
            }
            if (metaBean.getCode() == 0) {
                if (jo.has("data")) {
                    Object data = jo.opt("data");
                    mCallback.callBackSuccess(metaBean, data);
                } else {
                    mCallback.callBackSuccess(metaBean, null);
                }
            } else {
                mCallback.onDataFailed(metaBean);
            }
        } catch (Exception e) {
            // The whole block is guarded, so an exception thrown by the wrapped callback's own
            // success or failure handler is also reported here, as error code -1.
            mCallback.error(-1, e.getMessage());
        }
    }

    @Override
    public void error(int errorcode, String errorMsg) {
        if (mCallback != null) {
            mCallback.error(errorcode, errorMsg);
        }
    }
}
