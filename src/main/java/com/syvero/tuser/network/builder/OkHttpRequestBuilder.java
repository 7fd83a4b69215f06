/*
 * Shared base for fluent request builders over CoreService: its setters record URL, domain, tag
 * and per-request headers, and return the concrete builder type T so calls can be chained. For
 * subclasses it provides getUrl to resolve the target address and appendHeaders to put headers on
 * an OkHttp Request.Builder. Subclasses in turn implement enqueue and getResponseCallBack, which
 * wraps the caller's callback. Header state is split between the client-wide HttpHeader and this
 * builder's own map, and the two are combined only when appendHeaders runs.
 */
package com.syvero.tuser.network.builder;

import android.text.TextUtils;

import com.syvero.tuser.network.CoreService;
import com.syvero.tuser.network.callback.TUserServiceCallback;
import com.syvero.tuser.network.header.HttpHeader;
import com.syvero.tuser.network.response.IResponseCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {


    protected String mUrl;
    protected HttpHeader mHeaders;
    protected Object mTag;
    protected CoreService mHttpClient;
    protected String mDomain;
    private final Map<String, String> mExtraHeaders = new LinkedHashMap<>();

    public OkHttpRequestBuilder(CoreService httpClient) {
        mHttpClient = httpClient;
        // Headers start from the client's shared header object; header() and headers() add to a
        // per-request set that the shared headers are merged over when the request is built.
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

    /**
     * A null map is ignored. Entries are copied, so later changes to the caller's map don't reach
     * this request. Nothing is stored when the client returned no HttpHeader.
     */
    public T headers(Map<String, String> headers) {
        if (mHeaders != null && headers != null) {
            mExtraHeaders.putAll(headers);
        }
        return (T) this;
    }

    /**
     * Empty or null keys are dropped. A repeated key overwrites the earlier value rather than
     * adding a second header line.
     */
    public T header(String key, String val) {
        if (mHeaders != null && !TextUtils.isEmpty(key)) {
            mExtraHeaders.put(key, val);
        }
        return (T) this;
    }

    protected void appendHeaders(Request.Builder requestBuilder) {
        if (mHeaders != null) {
            Headers.Builder headerBuilder = new Headers.Builder();
            // Keys are added, not set, so the request carries only what buildHeader returns plus
            // this request's own headers. An empty map still replaces the request's headers with
            // an empty set.
            Map<String, String> headers = new LinkedHashMap<>(mExtraHeaders);
            Map<String, String> shared = mHeaders.buildHeader();
            if (shared != null) {
                headers.putAll(shared);
            }
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    String temp = key.toString();
                    headerBuilder.add(temp, headers.get(temp));
                }
            }
            requestBuilder.headers(headerBuilder.build());
        }
    }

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
                if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
                    url = mUrl;
                }
            }
        }
        return url;
    }

    public abstract void enqueue(TUserServiceCallback callback);

    abstract IResponseCallback getResponseCallBack(TUserServiceCallback callback);

}
