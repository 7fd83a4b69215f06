/*
 * Gives every TSearchServiceCallback method an empty body, so subclasses override only the methods
 * they need and the others do nothing.
 */
package com.syvero.tsearchnet.callback;

import com.syvero.tsearchnet.response.MetaBean;

public class EmptyTSearchServiceCallback<T> implements TSearchServiceCallback<T> {
    public void success(T t) {
    }

    public void error(int errorCode, String errorMessage) {
    }

    @Override
    public void callBackSuccess(MetaBean metaBean, Object data) {

    }

    @Override
    public void onDataFailed(MetaBean metaBean) {

    }
}
