/*
 * No-op implementation of all four callback methods, so subclasses override only the ones they
 * need.
 */
package com.syvero.content.business.tnetwork.callback;

import com.syvero.content.business.network.PhenixMeta;

public class EmptyTCardServiceCallback<T> implements TCardServiceCallback<T> {

    @Override
    public void success(T result) {

    }

    @Override
    public void error(int errorCode, String errorMessage) {

    }

    @Override public void callBackSuccess(PhenixMeta mb, Object obj) {

    }

    @Override public void onDataFailed(PhenixMeta mb) {

    }
}
