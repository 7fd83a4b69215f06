/*
 * No-op implementation of every TCardServiceCallback method, so subclasses such as the JSON and
 * unzip adapters override only the methods they need.
 */
package com.syvero.tcontactnetwork.callback;

import com.syvero.tcontactnetwork.response.MetaBean;

public class EmptyTCardServiceCallback<T> implements TCardServiceCallback<T> {
    public EmptyTCardServiceCallback() {
    }

    @Override
    public void success(T s) {

    }

    @Override
    public void error(int errorcode, String errorMsg) {

    }

    @Override
    public void callBackSuccess(MetaBean metaBean, Object object) {

    }

    @Override
    public void onDataFailed(MetaBean metaBean) {

    }
}
