/*
 * No-op implementation of TUserServiceCallback in which all four methods do nothing, so subclasses
 * override only the callbacks they need.
 */
package com.syvero.tskin.network.callback;

import com.syvero.tskin.network.response.MetaBean;

public class EmptyTUserServiceCallback<T> implements TUserServiceCallback<T> {

    @Override
    public void success(T body) {

    }

    @Override
    public void error(String code, String msg) {

    }

    @Override
    public void callBackSuccess(MetaBean metaBean, Object data) {

    }

    @Override
    public void onDataFailed(MetaBean metaBean) {

    }
}
