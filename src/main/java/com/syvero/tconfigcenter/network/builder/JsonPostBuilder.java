/*
 * POST counterpart of JsonGetBuilder: each response goes to a new JsonResponseCallBack wrapping
 * the caller's callback.
 */
package com.syvero.tconfigcenter.network.builder;

import com.syvero.tconfigcenter.network.CoreService;
import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;
import com.syvero.tconfigcenter.network.response.IResponseCallback;
import com.syvero.tconfigcenter.network.response.JsonResponseCallBack;

/**
 * Json类型的请求
 *
 */
public class JsonPostBuilder extends PostBuilder {

    /**
     * The base constructor takes the header set from this CoreService.
     */
    public JsonPostBuilder(CoreService httpClient) {
        super(httpClient);
    }

    @Override
    IResponseCallback getResponseCallBack(TUserServiceCallback callback) {
        return new JsonResponseCallBack(callback);
    }
}
