/*
 * GET builder whose responses go through JsonResponseCallBack.
 */
package com.syvero.tskin.network.builder;

import com.syvero.tskin.network.CoreService;
import com.syvero.tskin.network.callback.TUserServiceCallback;
import com.syvero.tskin.network.response.IResponseCallback;
import com.syvero.tskin.network.response.JsonResponseCallBack;

/**
 * GetBuilder(url + params),返回一个用JsonResponseCallBack处理的数据callback，用于解析Json字符串数据。
 */
public class JsonGetBuilder extends GetBuilder {

    public JsonGetBuilder(CoreService httpClient) {
        super(httpClient);
    }

    /**
     * Returns a new JsonResponseCallBack wrapping the given user callback on each call.
     */
    @Override
    IResponseCallback getResponseCallBack(final TUserServiceCallback userCallback) {
        return new JsonResponseCallBack(userCallback);
    }
}
