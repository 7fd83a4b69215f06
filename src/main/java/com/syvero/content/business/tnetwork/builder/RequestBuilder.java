/*
 * Fluent base for request builders. It holds the URL parts, tag, header set and caller callback.
 * Each setter returns the concrete subclass type. Subclasses turn this shared state into a request
 * in build, and choose how the response is handled in getResponseCallBack.
 */
package com.syvero.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.content.business.tnetwork.callback.TCardServiceCallback;
import com.syvero.content.business.tnetwork.header.HttpHeader;
import com.syvero.content.business.tnetwork.request.Request;
import com.syvero.content.business.tnetwork.response.IResponseCallback;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {

    protected Object mTag;
    protected String mUrl;
    protected String mDomain;
    protected String mMethod;
    protected HttpHeader mHeaders;
    protected TCardServiceCallback mCallback;

    public T url(String url) {
        mUrl = url;
        // The unchecked cast returns the concrete subclass, so chained calls keep subclass-only
        // setters available.
        return (T) this;
    }

    public T domain(String domain) {
        mDomain = domain;
        return (T) this;
    }

    public T method(String method) {
        mMethod = method;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    /**
     * This method and header(key, val) do nothing until a header set has been installed with
     * headers(HttpHeader). The subclass constructors install one first.
     */
    public T headers(Map<String, String> headers) {
        if (null != mHeaders) {
            mHeaders.headers(headers);
        }
        return (T) this;
    }

    public T header(String key, String val) {
        if (null != mHeaders) {
            mHeaders.header(key, val);
        }
        return (T) this;
    }

    /**
     * A null argument is ignored, and the current header set is kept.
     */
    public T headers(HttpHeader headers) {
        if (headers != null)
            mHeaders = headers;
        return (T)this;
    }


    protected String getUrl() {
        String url;
        if (!TextUtils.isEmpty(mDomain)) {
            String baseUrl = null;
            if (!mDomain.contains("://")) {
                baseUrl = "http://";
            }

            StringBuilder domain = new StringBuilder();
            if (null != baseUrl) {
                domain.append(baseUrl);
            }
            domain.append(mDomain).append(mUrl);
            url = domain.toString();
        } else {
            if (TextUtils.isEmpty(mUrl) || !(mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
                url = "";
            } else {
                url = mUrl;
            }
        }
        return url;
    }

    public T callback(TCardServiceCallback callback) {
        mCallback = callback;
        return (T) this;
    }

    abstract IResponseCallback getResponseCallBack();

    public abstract Request build();

}
