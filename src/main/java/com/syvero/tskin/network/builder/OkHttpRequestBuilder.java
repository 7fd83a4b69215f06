/*
 * Fluent base for requests on a CoreService's OkHttp client, holding URL, domain, tag and headers,
 * while subclasses supply enqueue and the response wrapper. The self type T lets setters chain and
 * still return the subclass type.
 */
package com.syvero.tskin.network.builder;

import android.text.TextUtils;

import com.syvero.tskin.network.CoreService;
import com.syvero.tskin.network.callback.TUserServiceCallback;
import com.syvero.tskin.network.header.HttpHeader;
import com.syvero.tskin.network.response.IResponseCallback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

/**
 * OkHttpClient的request的build类。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected CoreService mHttpClient;
    protected String mUrl;
    protected String mDomain;
    protected Object mTag;
    protected HttpHeader mHeaders;

    public OkHttpRequestBuilder(CoreService coreCoreService) {
        mHttpClient = coreCoreService;
        // The header set comes from the CoreService. If it is null, header, headers and
        // appendHeaders do nothing.
        mHeaders = mHttpClient.header();
    }

    public T url(String url) {
        this.mUrl = url;
        return (T) this;
    }

    public T domain(String domain) {
        this.mDomain = domain;
        return (T) this;
    }

    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        if(mHeaders!=null){
            this.mHeaders.headers(headers);
        }
        return (T) this;
    }

    public T header(String key, String val) {
        if(mHeaders!=null){
            this.mHeaders.header(key, val);
        }
        return (T) this;
    }

    /**
     * Replaces every header already on reqBuilder with the entries of buildHeader(); a null or
     * empty map leaves it with no headers. A null value makes Headers.Builder.add throw.
     */
    protected void appendHeaders(Request.Builder reqBuilder) {
        if (mHeaders == null) {
            return;
        }
        Headers.Builder builder = new Headers.Builder();

        Map<String, String> headerMap = mHeaders.buildHeader();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String temp : headerMap.keySet()) {
                String value = headerMap.get(temp);
                builder.add(temp, value);
            }
        }
        reqBuilder.headers(builder.build());
    }

    protected String getUrl() {
        String url = "";
        if(!TextUtils.isEmpty(mDomain)){      //优先看domain
            String head = null;
            if(!mDomain.contains("://")){
                head = "http://";
            }
            StringBuilder sb = new StringBuilder();
            if(head!=null){
                sb.append(head);
            }
            sb.append(mDomain).append(mUrl);
            url = sb.toString();
        }
        else if(!TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http://")||mUrl.startsWith("https://"))){
            url = mUrl;
        }
        return url;
    }

    abstract IResponseCallback getResponseCallBack(TUserServiceCallback userCallback);

    /**
     * 真实网络请求。
     * @param userCallback 用于返回网络回调数据给用户层。
     */
    public abstract void enqueue(TUserServiceCallback userCallback);
}
