/*
 * Hooks that receive the OkHttp interceptor chain and return the request to send and the response
 * to pass on.
 */
package com.syvero.customhomepage.commonlib.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface IRequestHandler {

    Request onBeforeRequest(Request request, Interceptor.Chain chain);
    Response onAfterRequest(Response response, Interceptor.Chain chain);

}
