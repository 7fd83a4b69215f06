/*
 * Sets up a GET request whose response is parsed as JSON. The TCardHeader set is used unless the
 * caller supplies its own header set.
 */
package com.syvero.content.business.tnetwork.builder;

import com.syvero.content.business.tnetwork.header.HttpHeader;
import com.syvero.content.business.tnetwork.header.TCardHeader;
import com.syvero.content.business.tnetwork.response.IResponseCallback;
import com.syvero.content.business.tnetwork.response.JsonResponseCallback;

public class JsonGetBuilder extends GetBuilder<JsonGetBuilder> {

    public JsonGetBuilder() {
        headers(new TCardHeader());
    }

    /**
     * A null header set falls back to TCardHeader, so mHeaders is never left null.
     */
    public JsonGetBuilder(HttpHeader headers) {
        if (headers != null)
            headers(headers);
        else
            headers(new TCardHeader());
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }
}
