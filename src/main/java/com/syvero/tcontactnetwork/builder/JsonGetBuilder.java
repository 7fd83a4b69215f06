/*
 * Builds JSON GET requests whose header object defaults to a TContactHeader and whose responses go
 * to a JsonResponseCallback.
 */
package com.syvero.tcontactnetwork.builder;

import com.syvero.tcontactnetwork.header.HttpHeader;
import com.syvero.tcontactnetwork.header.TContactHeader;
import com.syvero.tcontactnetwork.response.IResponseCallback;
import com.syvero.tcontactnetwork.response.JsonResponseCallback;

/**
 * JsonGetBuilder 构造类
 * <p/>
 * 参照 PostBuilder 构建类，构造 GetBuilder 请求类。完善 GetBuilder，实现 RequestBuilder 方法
 */
public class JsonGetBuilder extends GetBuilder<JsonGetBuilder> {
    public JsonGetBuilder() {
        super();
        // Installing a header object here lets later headers(Map) and header calls take effect,
        // since RequestBuilder ignores them while mHeaders is null.
        headers(new TContactHeader());
    }

    /**
     * 构造方法重载，需要切换header是需要调用该构造方法
     *
     * @param httpHeader httpHeader
     */
    public JsonGetBuilder(HttpHeader httpHeader) {
        super();
        // headers(HttpHeader) ignores null, so the explicit fallback keeps mHeaders from staying
        // null.
        if (httpHeader != null)
            headers(httpHeader);
        else
            headers(new TContactHeader());
    }

    /**
     * 与post通用回调相同的回调获取方法，返回 JsonResponseCallback。
     *
     * @return IResponseCallback
     */
    @Override
    IResponseCallback getResponseCallBack() {
        // A new callback wraps the user callback each time it is requested.
        return new JsonResponseCallback(mCallback);
    }
}
