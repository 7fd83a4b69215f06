/*
 * POST builder whose responses go to JsonResponseCallback, with headers defaulting to the
 * CoreService header object unless the caller supplies another.
 */
package com.syvero.tsearchnet.builder;

import com.syvero.tsearchnet.CoreService;
import com.syvero.tsearchnet.callback.TSearchServiceCallback;
import com.syvero.tsearchnet.header.HttpHeader;
import com.syvero.tsearchnet.response.IResponseCallback;
import com.syvero.tsearchnet.response.JsonResponseCallback;

public class JsonPostBuilder extends PostBuilder {

    public JsonPostBuilder(CoreService httpClient) {
        super(httpClient);
        headers(httpClient.header());
    }

    public JsonPostBuilder(CoreService httpClient, HttpHeader header) {
        super(httpClient);
        // A null header falls back to the client default, because headers(HttpHeader) would
        // otherwise leave mHeaders unset.
        if (header != null) {
            headers(header);
        } else {
            headers(httpClient.header());
        }
    }

    @Override
    IResponseCallback getResponseCallBack(final TSearchServiceCallback callback) {
        return new JsonResponseCallback(callback);
    }
}
