/*
 * No-op adapter. DownloadService and the wrapping callbacks extend it, and any stage a subclass
 * does not override is dropped silently.
 */
package com.syvero.tnetwork.callback;

import com.syvero.tnetwork.response.MetaBean;

/**
 * Does nothing in each method, so subclasses override only the ones they need.
 */
public class EmptyTCardServiceCallback<T> implements TCardServiceCallback<T> {

    @Override
    public void success(T t) {
    }

    @Override
    public void error(int errorCode, String errorMsg) {
    }

    @Override
    public void callBackSuccess(MetaBean metaBean, Object data) {
    }

    @Override
    public void onDataFailed(MetaBean metaBean) {
    }
}
