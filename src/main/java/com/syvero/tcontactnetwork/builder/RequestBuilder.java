package com.syvero.tcontactnetwork.builder;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.callback.TCardServiceCallback;
import com.syvero.tcontactnetwork.header.HttpHeader;
import com.syvero.tcontactnetwork.request.Request;
import com.syvero.tcontactnetwork.response.IResponseCallback;

import java.util.Map;

/**
 * RequestBuilder 构造类
 * <p/>
 * 主体构造类 RequestBuilder 对网络请求主体部分的构造类
 * 请求RequestBuilder,作为主要构建类型，为了适应使用类型在T范型出进行声明的变量(mCallback、mHeaders...)在build时,
 * T类型识别错误，需要实现增设范型T，用作setter方法的出参类型，已返回出正确的T类型
 */
public abstract class RequestBuilder<T extends RequestBuilder> {
    /**
     * The fields are protected so that subclasses read them directly when building.
     */
    protected TCardServiceCallback mCallback;
    protected HttpHeader mHeaders;
    protected String mMethod;
    protected String mUrl;
    protected String mDomain;
    protected Object mTag;

    /**
     * 增设URL功能
     *
     * @param url url地址
     * @return RequestBuilder
     */
    public T url(String url) {
        mUrl = url;
        // The unchecked cast returns the concrete builder type, so chained calls keep subclass
        // methods such as filePath().
        return (T) this;
    }

    /**
     * 设置域名
     *
     * @param domain 域名
     * @return T
     */
    public T domain(String domain) {
        mDomain = domain;
        return (T) this;
    }

    /**
     * 增设请求方法功能
     *
     * @param method 请求方法
     * @return T
     */
    public T method(String method) {
        mMethod = method;
        return (T) this;
    }

    /**
     * 对象tag
     *
     * @param tag object对象
     * @return RequestBuilder
     */
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    /**
     * 设置请求头部
     *
     * @param headers map型参数
     * @return T
     */
    public T headers(Map<String, String> headers) {
        // The map is dropped silently when no HttpHeader has been set; call headers(HttpHeader)
        // first if order matters.
        if (mHeaders != null) {
            mHeaders.headers(headers);
        }
        return (T) this;
    }

    /**
     * 设置单体属性
     *
     * @param key
     * @param val
     * @return T
     */
    public T header(String key, String val) {
        if (mHeaders != null) {
            mHeaders.header(key, val);
        }
        return (T) this;
    }

    /**
     * 设置头部headers参数
     *
     * @param httpHeader
     * @return T
     */
    public T headers(HttpHeader httpHeader) {
        // A null header object is ignored, so the current one stays.
        if (httpHeader != null) {
            mHeaders = httpHeader;
        }
        return (T) this;
    }

    /**
     * 获取url地址
     *
     * @return String url路径
     */
    protected String getUrl() {
        String url = "";
        if (! TextUtils.isEmpty(mDomain)){
            String protocol = null;
            if (!mDomain.contains("://")){
                protocol = "http://";
            }
            StringBuilder builder = new StringBuilder();
            if (protocol != null){
                builder.append(protocol);
            }
            builder.append(mDomain).append(mUrl);
            url = builder.toString();
        } else if (!TextUtils.isEmpty(mUrl) && (mUrl.startsWith("http://") || mUrl.startsWith("https://"))){
            url = mUrl;
        }

        return url;
    }

    /**
     * 回调
     *
     * @param callback 回调函数
     * @return RequestBuilder
     */
    public T callback(TCardServiceCallback callback) {
        mCallback = callback;
        return (T) this;
    }

    public abstract Request build();

    abstract IResponseCallback getResponseCallBack();
}
