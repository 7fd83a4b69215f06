/*
 * A separate fluent builder base from OkHttpRequestBuilder. Besides URL, domain, tag and headers,
 * it records an HTTP method and a TUserJsonServiceCallback, and subclasses turn that state into an
 * OkHttp Request through build(). Header calls write directly into an HttpHeader object instead of
 * a per-request map, so they only take effect once an HttpHeader has been supplied.
 */
package com.syvero.tuser.network.builder;

import android.text.TextUtils;

import com.syvero.tuser.network.callback.TUserJsonServiceCallback;
import com.syvero.tuser.network.header.HttpHeader;
import com.syvero.tuser.network.response.IResponseCallback;

import java.util.Map;

import okhttp3.Request;

public abstract class RequestBuilder<T extends RequestBuilder> {

    protected String mUrl;                          //url
    protected String mDomain;                       //域名
    protected TUserJsonServiceCallback mCallback;      //回调
    protected HttpHeader mHeaders;                  //请求头
    protected Object mTag;
    protected String mMethod;


    /**
     * uri
     */
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    /**
     * 域名
     */
    public T domain(String domain) {
        mDomain = domain;
        return (T) this;
    }

    /**
     * 请求方法
     */
    public T method(String method) {
        mMethod = method;
        return (T) this;
    }

    /**
     * 标记
     */
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    /**
     * 请求头
     */
    public T headers(Map<String, String> headers) {
        // This class sets mHeaders only through headers(HttpHeader), so header calls made before
        // that are silently dropped. Calls made after it change the supplied object itself.
        if (mHeaders != null) {
            mHeaders.headers(headers);
        }
        return (T) this;
    }

    /**
     * 请求头
     */
    public T header(String key, String val) {
        if (mHeaders != null) {
            mHeaders.header(key, val);
        }
        return (T) this;
    }

    /**
     * 替换请求头，为null时保持原有请求头
     */
    public T headers(HttpHeader httpHeader) {
        if (httpHeader != null) {
            this.mHeaders = httpHeader;
        }
        return (T) this;
    }

    /**
     * url
     */
    protected String getUrl() {
        String url = "";
        if (!TextUtils.isEmpty(mDomain)) {
            String schemeStr = "http://";
            if (mDomain.contains("://")) {
                schemeStr = null;
            }

            StringBuilder urlSb = new StringBuilder();
            if (schemeStr != null) {
                urlSb.append(schemeStr);
            }
            urlSb.append(mDomain).append(mUrl);
            url = urlSb.toString();
        } else {
            if (!TextUtils.isEmpty(mUrl)) {
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) { // for https
                    url = mUrl;
                }
            }
        }
        return url;
    }

    /**
     * 设置回调接口
     *
     * @param callback 请求回调接口
     * @return 当前构建器
     */
    public T callback(TUserJsonServiceCallback callback) {
        this.mCallback = callback;
        return (T) this;
    }

    /**
     * 子类实现
     */
    public abstract Request build();


    /**
     * Package-private, so only builders in this package supply the response wrapper. Unlike
     * OkHttpRequestBuilder's version it takes no argument; the callback stored by callback() is
     * the state available to it.
     */
    abstract IResponseCallback getResponseCallBack();
}
