/*
 * Holds the common parts of an OkHttp request: the CoreService, url, domain, tag and header set.
 * Its setters return the subclass type T so calls can be chained. Subclasses choose the response
 * callback and how to enqueue. appendHeaders and getUrl turn the stored fields into OkHttp headers
 * and a full URL.
 */
package com.syvero.tconfigcenter.network.builder;

import android.text.TextUtils;

import com.syvero.tconfigcenter.network.CoreService;
import com.syvero.tconfigcenter.network.callback.TUserServiceCallback;
import com.syvero.tconfigcenter.network.header.HttpHeader;
import com.syvero.tconfigcenter.network.response.IResponseCallback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * 请求构造器
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected CoreService mHttpClient;

    protected String mUrl;
    protected String mDomain;
    protected Object mTag;

    protected HttpHeader mHeaders;

    /**
     * The header set comes from CoreService.header(). If that is null, header and headers do
     * nothing, and appendHeaders leaves the request untouched.
     */
    public OkHttpRequestBuilder(CoreService httpClient) {
        mHttpClient = httpClient;
        mHeaders = mHttpClient.header();
    }

    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    public T domain(String domain) {
        mDomain = domain;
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
     * 追加RequestBuilder自身的Header接口
     */
    protected void appendHeaders(Request.Builder builder) {
        // Replaces the Request.Builder's whole header list with one built from buildHeader. A null
        // or empty map still installs an empty list.
        if (mHeaders != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            Map<String, String> headers = mHeaders.buildHeader();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    String temp = key.toString();
                    headerBuilder.add(temp, headers.get(temp));
                }
            }
            builder.headers(headerBuilder.build());
        }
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
    abstract IResponseCallback getResponseCallBack(TUserServiceCallback callback);

    /**
     * 加入请求队列
     */
    public abstract void enqueue(TUserServiceCallback callback);
}
