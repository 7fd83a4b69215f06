/*
 * Holds the response callback and the transport's own request object, both fixed at construction.
 * Subclasses send it with enqueue and report through deliverResponse or parseNetworkError.
 */
package com.syvero.tcontactnetwork.request;

import com.syvero.tcontactnetwork.response.IResponseCallback;

/**
 * A request of some transport: R is its request type, S its response type and C its client.
 */
public abstract class Request<R, S, C> {
    protected final IResponseCallback mResponseCallback;
    protected final R mRealRequest;
    /**
     * The constructor does not set it, so it stays null until a subclass assigns it.
     */
    protected String mUrl;

    protected Request(IResponseCallback responseCallback, R realRequest) {
        mResponseCallback = responseCallback;
        mRealRequest = realRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    protected abstract void deliverResponse(S response);

    protected abstract void parseNetworkError(int statusCode, String errorMsg);

    public abstract void enqueue(C client);
}
