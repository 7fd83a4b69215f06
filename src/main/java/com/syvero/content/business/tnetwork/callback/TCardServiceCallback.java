/*
 * Callback contract for network results. It covers raw results, errors as a code and message, and
 * parsed meta envelopes with data or failure.
 */
package com.syvero.content.business.tnetwork.callback;

import com.syvero.content.business.network.PhenixMeta;

public interface TCardServiceCallback<T> {
    void success(T result);

    void error(int errorCode, String errorMessage);

    public void callBackSuccess(PhenixMeta mb, Object obj);

    public void onDataFailed(PhenixMeta mb);
}
