/*
 * Pairs the GET builder with a JsonResponseCallBack that wraps the caller's callback.
 */
package com.syvero.tconfigcenter.network.builder;

import com.syvero.tconfigcenter.network.CoreService;
import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;
import com.syvero.tconfigcenter.network.response.IResponseCallback;
import com.syvero.tconfigcenter.network.response.JsonResponseCallBack;

public class JsonGetBuilder extends GetBuilder {

    public JsonGetBuilder(CoreService httpClient) {
        super(httpClient);
    }

    /**
     * Creates a new wrapper on every call, around the callback given.
     */
    @Override
    IResponseCallback getResponseCallBack(TUserServiceCallback callback) {
        return new JsonResponseCallBack(callback);
    }

}
