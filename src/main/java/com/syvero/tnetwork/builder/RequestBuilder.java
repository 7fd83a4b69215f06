/*
 * Generic fluent base for requests. Its setters store the URL, domain, tag, header object and
 * callback, and each returns the subclass type. getUrl joins these into the final address that
 * PostBuilder.build uses.
 */
package com.syvero.tnetwork.builder;

import android.text.TextUtils;

import com.syvero.tnetwork.callback.TCardServiceCallback;
import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.request.Request;
import com.syvero.tnetwork.response.IResponseCallback;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {
    protected String mUrl;
    protected String mDomain;
    protected String mMethod;
    protected Object mTag;
    protected HttpHeader mHeaders;
    protected TCardServiceCallback mCallback;

    public T url(String url) {
        mUrl = url;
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
     * Map and single headers only take effect once an HttpHeader object is set; before that they
     * are silently dropped.
     */
    public T headers(Map<String, String> headers) {
        if (mHeaders != null) {
            mHeaders.headers(headers);
        }
        return (T) this;
    }

    public T header(String key, String val) {
        if (mHeaders != null) {
            mHeaders.header(key, val);
        }
        return (T) this;
    }

    /**
     * Null is ignored, so the existing header object stays.
     */
    public T headers(HttpHeader headers) {
        if (headers != null) {
            mHeaders = headers;
        }
        return (T) this;
    }

    protected String getUrl() {
        if (!TextUtils.isEmpty(mDomain)) {
            String temp = null;
            if (!mDomain.contains("http://") && !mDomain.contains("https://")) {
                temp = "http://";
            }
            StringBuilder builder = new StringBuilder();
            if (temp != null) {
                builder.append(temp);
            }
            builder.append(mDomain).append(mUrl);
            return builder.toString();
        } else if (!TextUtils.isEmpty(mUrl)
                && (mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            // Without a domain, only an absolute url is returned; a relative one gives an empty
            // string.
            return mUrl;
        } else
            return "";
    }

    public abstract Request build();


    abstract IResponseCallback getResponseCallBack();

    public T callback(TCardServiceCallback callback) {
        mCallback = callback;
        return (T) this;
    }


}
