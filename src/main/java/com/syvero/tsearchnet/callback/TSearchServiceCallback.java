/*
 * Callback contract with raw success and error methods, plus success and failure methods described
 * by a MetaBean.
 */
package com.syvero.tsearchnet.callback;

import com.syvero.tsearchnet.response.MetaBean;

public interface TSearchServiceCallback<T> {

    void success(T t);

    void error(int errorCode, String errorMessage);

    void callBackSuccess(MetaBean metaBean, Object data);

    void onDataFailed(MetaBean metaBean);
}
