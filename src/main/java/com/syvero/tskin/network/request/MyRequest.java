/*
 * Holds the response callback and the already built request. Subclasses send that request on the
 * client in enqueue and report the outcome through deliverResponse or parseNetworkError.
 */
package com.syvero.tskin.network.request;

import com.syvero.tskin.network.response.IResponseCallback;

/**
 * A request of the skin module's network layer: the real request R, answered with S, sent on
 * client C; the outcome goes to the response callback.
 */
public abstract class MyRequest<R, S, C> {

    protected final IResponseCallback mResponseCallback;
    protected final R mRealRequest;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    protected String mUrl;

    protected MyRequest(IResponseCallback responseCallback, R realRequest) {
        mResponseCallback = responseCallback;
        mRealRequest = realRequest;
    }

    protected abstract void deliverResponse(S response);

    protected abstract void parseNetworkError(int errorCode, String errorMsg);

    public abstract void enqueue(C client);
}
