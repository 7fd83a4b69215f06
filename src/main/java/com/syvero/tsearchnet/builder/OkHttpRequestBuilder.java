/*
 * Base of the fluent request builders. T is the subclass type, so each chained setter returns the
 * concrete builder without casts at the call site. It holds the URL parts, tag, CoreService and
 * header object. It offers helpers to copy headers into an OkHttp Request.Builder and to join
 * domain and path. Subclasses supply enqueue and choose the response callback.
 */
package com.syvero.tsearchnet.builder;

import android.text.TextUtils;

import com.syvero.tsearchnet.CoreService;
import com.syvero.tsearchnet.callback.TSearchServiceCallback;
import com.syvero.tsearchnet.header.HttpHeader;
import com.syvero.tsearchnet.response.IResponseCallback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder>{

    protected String mUrl;
    protected String mDomain;
    protected Object mTag;

    protected CoreService mHttpClient;
    protected HttpHeader mHeaders;


    public OkHttpRequestBuilder(CoreService client){
        mHttpClient = client;
    }


    public T url(String url)
    {
        this.mUrl = url;
        return (T)this;
    }

    public T domain(String domain){
        this.mDomain = domain;
        return (T)this;
    }

    public T tag(Object tag)
    {
        this.mTag = tag;
        return (T)this;
    }


    /**
     * Only merges into an existing header object; if none has been set yet the map is ignored, so
     * set an HttpHeader first.
     */
    public T headers(Map<String, String> headers)
    {
        if (mHeaders != null) {
            mHeaders.headers(headers);
        }
        return (T)this;
    }

    public T header(String key, String val)
    {
        if (mHeaders != null) {
            mHeaders.header(key, val);
        }
        return (T)this;
    }

    /**
     * Null is ignored; otherwise the whole header object is replaced, dropping entries merged into
     * the previous one.
     */
    public T headers(HttpHeader httpHeader) {
        if (httpHeader != null) {
            mHeaders = httpHeader;
        }
        return (T) this;
    }


    protected void appendHeaders(Request.Builder builder)
    {
        if (mHeaders == null)
        {
            return;
        }
        // A fresh Headers set is built and installed, so any headers already on the
        // Request.Builder are replaced, not added to.
        Headers.Builder headerBuilder = new Headers.Builder();
        Map<String,String> headers = mHeaders.buildHeader();
        if (headers != null && !headers.isEmpty())
        {
            for (String key : headers.keySet())
            {
                headerBuilder.add(key, headers.get(key));
            }
        }

        builder.headers(headerBuilder.build());
    }


    protected String getUrl(){
        String url;
        if (!TextUtils.isEmpty(mDomain)){
            String preFix = null;
            if (!mDomain.contains("://")){
                preFix = "http://";
            }
            StringBuilder sb = new StringBuilder();
            if (preFix != null){
                sb.append(preFix);
            }
            sb.append(mDomain).append(mUrl);
            url = sb.toString();
        }else if (!TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http://") || mUrl.startsWith("https://"))){
            url = mUrl;
        }else {
            url = "";
        }
        return url;
    }

    /**
     * 加入执行队列中
     * @param callback
     */
    public abstract void enqueue(final TSearchServiceCallback callback);

    abstract IResponseCallback getResponseCallBack(final TSearchServiceCallback callback);

}
