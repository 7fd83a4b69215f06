/*
 * An abstract request holding the response callback and the transport's own request object.
 * Subclasses turn a transport response or error into callback calls through deliverResponse and
 * parseNetworkError, and send the request with enqueue.
 */
package com.syvero.content.business.tnetwork.request;

import com.syvero.content.business.tnetwork.response.IResponseCallback;

/**
 * A request of the content layer's network: R the transport's request, S its response, C its
 * client; OkRequest is the OkHttp one.
 */
public abstract class Request<R, S, C> {

    protected IResponseCallback mResponseCallback;
    protected R mRealRequest;
    /**
     * The constructor does not set mUrl, so getUrl returns null until a subclass assigns it.
     */
    protected String mUrl;

    public Request(IResponseCallback responseCallback, R realRequest) {
        this.mResponseCallback = responseCallback;
        this.mRealRequest = realRequest;
    }

    public String getUrl() {
        return mUrl;
    }

    protected abstract void deliverResponse(S response);

    protected abstract void parseNetworkError(int errorCode, String errorMessage);

    public abstract void enqueue(C client);
}
