/*
 * Implements every callback method as a no-op, so subclasses override only the methods they handle
 * and ignore the rest.
 */
package com.syvero.tconfigcenter.network.callback;

import com.syvero.tconfigcenter.network.response.MetaBean;

public class EmptyTUserServiceCallback<T> implements TUserServiceCallback<T> {
    @Override
    public void success(T result) {

    }

    @Override
    public void error(String errorCode, String errorMessage) {

    }

    @Override
    public void callBackSuccess(MetaBean metaBean,Object data) {

    }

    @Override
    public void onDataFailed(MetaBean metaBean) {

    }
}
