/*
 * GET builder whose reply is parsed as JSON and whose default header is TCardHeader.
 */
package com.syvero.tnetwork.builder;

import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.header.TCardHeader;
import com.syvero.tnetwork.response.IResponseCallback;
import com.syvero.tnetwork.response.JsonResponseCallback;

public class JsonGetBuilder extends GetBuilder<JsonGetBuilder> {
    public JsonGetBuilder() {
        headers(new TCardHeader());
    }

    /**
     * A null header falls back to TCardHeader instead of leaving the header unset.
     */
    public JsonGetBuilder(HttpHeader header) {
        if (header != null) {
            headers(header);
        } else {
            headers(new TCardHeader());
        }
    }

    @Override
    IResponseCallback getResponseCallBack() {
        return new JsonResponseCallback(mCallback);
    }
}
