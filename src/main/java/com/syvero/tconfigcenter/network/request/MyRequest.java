/*
 * Holds a ready request object and the callback for its outcome. Subclasses implement enqueue to
 * send the request through a client of type C. They also implement the two hooks that handle a
 * reply of type S or an error given as a code and message. Both fields are final and set once in
 * the constructor; only mUrl is left for subclasses to fill.
 */
package com.syvero.tconfigcenter.network.request;

import com.syvero.tconfigcenter.network.response.IResponseCallback;

/**
 * A built request R for client C whose reply S goes to the response callback.
 */
public abstract class MyRequest<R, S, C> {
    protected final IResponseCallback mResponseCallback;
    protected final R mRealRequest;
    protected String mUrl;

    protected MyRequest(IResponseCallback responseCallback, R realRequest) {
        mResponseCallback = responseCallback;
        mRealRequest = realRequest;
    }

    protected abstract void deliverResponse(S response);

    protected abstract void parseNetworkError(int code, String message);

    public abstract void enqueue(C client);
}
