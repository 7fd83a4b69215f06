/*
 * Base for builders that produce a MyRequest through build() instead of enqueuing themselves. It
 * stores the url, domain, tag, method, header set and a FileUnZipServiceCallback, and subclasses
 * supply the response callback.
 */
package com.syvero.tconfigcenter.network.builder;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.callback.FileUnZipServiceCallback;
import com.syvero.tconfigcenter.network.header.HttpHeader;
import com.syvero.tconfigcenter.network.request.MyRequest;
import com.syvero.tconfigcenter.network.response.IResponseCallback;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {
    protected String mUrl;
    protected String mDomain;
    protected Object mTag;
    /**
     * Null until headers(HttpHeader) sets it, so header and headers(Map) do nothing before then.
     */
    protected HttpHeader mHeaders;

    protected String mMethod;

    protected FileUnZipServiceCallback<String> mCallback;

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
     * A null argument keeps the current set. Any other argument replaces the set rather than
     * merging into it.
     */
    public T headers(HttpHeader headers) {
        if (headers != null) {
            mHeaders = headers;
        }
        return (T) this;
    }

    /**
     * 获得真实的Url
     */
    protected String getUrl() {
        String realUrl;
        if (!TextUtils.isEmpty(mDomain)) {
            String begin = null;
            if (!mDomain.contains("://")) {
                begin = "http://";
            }

            StringBuilder urlBuilder = new StringBuilder();
            if (begin != null) {
                urlBuilder.append(begin);
            }
            urlBuilder.append(mDomain).append(mUrl);

            realUrl = urlBuilder.toString();
        } else if (!TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            realUrl = mUrl;
        } else {
            realUrl = "";
        }
        return realUrl;
    }

    /**
     * 获得对应请求的回调类
     */
    public abstract IResponseCallback getResponseCallBack();

    /**
     * Stored for subclasses; FileGetBuilder passes it on to its download callback.
     */
    public T callback(FileUnZipServiceCallback<String> callback) {
        mCallback = callback;
        return (T) this;
    }

    public abstract MyRequest build();

}
