/*
 * No-op base for TNPCallback, so callers override only what they need; the two-argument onFail
 * discards the message and passes on the code.
 */
package com.syvero.tshare.store.utils;

import com.syvero.tnetwork.response.MetaBean;

public class ToonCallback<T> implements TNPCallback<T> {

    @Override
    public void onSuccess(MetaBean metaBean, T data) {

    }

    @Override
    public void onFail(int errorCode) {

    }

    public void onFail(int errorCode, String errorMsg){
        onFail(errorCode);
    }

}
