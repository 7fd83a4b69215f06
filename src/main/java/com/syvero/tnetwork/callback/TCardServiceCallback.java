/*
 * Callbacks chain by wrapping: a transport-level success is turned into callBackSuccess or
 * onDataFailed on the wrapped callback, while error passes straight through.
 */
package com.syvero.tnetwork.callback;

import com.syvero.tnetwork.response.MetaBean;

/**
 * Two-stage result: success and error carry the raw transport result, callBackSuccess and
 * onDataFailed the parsed outcome with its MetaBean.
 */
public interface TCardServiceCallback<T> {

    void success(T t);

    void error(int errorCode, String errorMsg);

    void callBackSuccess(MetaBean metaBean, Object data);

    void onDataFailed(MetaBean metaBean);
}
