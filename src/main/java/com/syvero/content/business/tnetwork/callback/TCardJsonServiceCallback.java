/*
 * Turns a JSON response envelope into calls on a wrapped callback. Depending on the meta code and
 * whether data is present, success forwards to callBackSuccess, onDataFailed or error. Transport
 * errors pass through unchanged.
 */
package com.syvero.content.business.tnetwork.callback;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.tutils.JsonConversionUtil;

import org.json.JSONObject;

public class TCardJsonServiceCallback<T> extends EmptyTCardServiceCallback<JSONObject> {

    protected TCardServiceCallback<T> mCallback;

    public TCardJsonServiceCallback(TCardServiceCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void success(JSONObject result) {
        try {
            // The "meta" value is read as JSON text and parsed into PhenixMeta, and code 0 means
            // success. So {"meta":{"code":0},"data":[...]} calls callBackSuccess, a non-zero code
            // calls onDataFailed, and code 0 without data gives error(-1, "no data").
            if (result.has("meta")) {
                String metaStr = result.getString("meta");
                PhenixMeta mb = JsonConversionUtil.fromJson(metaStr, PhenixMeta.class);
                if (0 == mb.getCode()) {
                    if (result.has("data")) {
                        Object obj = result.opt("data");
                        mCallback.callBackSuccess(mb, obj);
                    } else {
                        mCallback.error(-1, "no data");
                    }
                } else {
                    mCallback.onDataFailed(mb);
                }
            } else if (result.has("data")) {
                Object obj = result.opt("data");
                // Without meta, data is delivered with a newly constructed PhenixMeta.
                mCallback.callBackSuccess(new PhenixMeta(), obj);
            } else {
                mCallback.error(-1, "no data");
            }

        } catch (Exception e) {
            e.printStackTrace();
            mCallback.error(-1, e.getMessage());
        }
    }

    @Override
    public void error(int errorCode, String errorMessage) {
        if (null != mCallback) mCallback.error(errorCode, errorMessage);
    }
}
