/*
 * No-op implementation of all four TUserServiceCallback methods. Subclasses such as
 * TUserJsonServiceCallback override only the events they handle, and the rest are ignored.
 */
package com.syvero.tuser.network.callback;

import com.syvero.tuser.network.response.MetaBean;

public class EmptyTUserServiceCallback<T> implements TUserServiceCallback<T> {
    @Override
    public void success(T result) {
    }

    @Override
    public void error(String errorCode, String errorMessage) {
    }

    @Override
    public void callBackSuccess(MetaBean metaBean, Object dataObj) {
    }

    @Override
    public void onDataFailed(MetaBean metaBean) {

    }
}
