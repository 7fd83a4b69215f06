/*
 * Fluent base for building MyRequest objects without a CoreService. It holds URL, domain, HTTP
 * method, tag, headers and a FileUnZipServiceCallback, and subclasses implement build and the
 * response wrapper.
 */
package com.syvero.tskin.network.builder;

import android.text.TextUtils;

import com.syvero.tskin.network.callback.FileUnZipServiceCallback;
import com.syvero.tskin.network.header.HttpHeader;
import com.syvero.tskin.network.request.MyRequest;
import com.syvero.tskin.network.response.IResponseCallback;

import java.util.Map;

public abstract class RequestBuilder<T extends RequestBuilder> {

    /**
     * Null until headers(HttpHeader) installs a set, so header and headers(Map) do nothing before
     * that.
     */
    protected HttpHeader mHeaders;
    protected String mUrl;
    protected String mDomain;
    protected String mMethod;
    protected Object mTag;
    protected FileUnZipServiceCallback mCallback;

    public T url(String url) {
        this.mUrl = url;
        return (T) this;
    }

    public T domain(String domain) {
        this.mDomain = domain;
        return (T) this;
    }

    public T method(String method) {
        this.mMethod = method;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        if (mHeaders != null) {
            this.mHeaders.headers(headers);
        }
        return (T) this;
    }

    public T header(String key, String val) {
        if (mHeaders != null) {
            this.mHeaders.header(key, val);
        }
        return (T) this;
    }

    /**
     * A null argument keeps the current header set rather than clearing it.
     */
    public T headers(HttpHeader headers) {
        if (headers != null) {
            this.mHeaders = headers;
        }
        return (T) this;
    }

    protected String getUrl() {
        String url = "";
        if (!TextUtils.isEmpty(mDomain)) {      //优先看domain
            String head = null;
            if (!mDomain.contains("://")) {
                head = "http://";
            }
            StringBuilder sb = new StringBuilder();
            if (head != null) {
                sb.append(head);
            }
            sb.append(mDomain).append(mUrl);
            url = sb.toString();
        } else if (!TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http://") || mUrl.startsWith("https://"))) {
            url = mUrl;
        }
        return url;
    }

    /**
     * Stored for subclasses' response callbacks; FileGetBuilder passes it to
     * DownloadFileResponseCallback.
     */
    public T callback(FileUnZipServiceCallback callback) {
        mCallback = callback;
        return (T) this;
    }

    /**
     * 构建请求。
     */
    public abstract MyRequest build();

    abstract IResponseCallback getResponseCallBack();
}
