package com.syvero.tcontactnetwork.builder;

import android.text.TextUtils;

import com.syvero.tcontactnetwork.request.OkRequest;
import com.syvero.tcontactnetwork.request.Request;

import java.util.Map;

import okhttp3.Headers;

/**
 * PostBuilder
 * <p/>
 * 作为 post类型请求的构建类。为了适应文件上传的需求，需 实现子类 FilepostBuilder 的泛型参数
 * <p/>
 * 通用 post 请求构造类（包含 Json / 二进制返回体 等） 普通 Post 请求的请求体中不需增加参数
 * 通用 Post 请求构造类，指代的是与文件上传/下载无关的请求构造类，返回体包含 Json、二进制流 等。此接口的使用必须继承 PostBuilder。
 * 此类 PostBuilder 作为所有 Post 类型请求构建器类型，code 中需要最大化实现此类方法。 通用 Get 请求构造类 与 PostBuidler 同理
 */
public abstract class PostBuilder<T extends PostBuilder> extends RequestBuilderHasParam<T> {
    /**
     * 生成Request对象
     *
     * @return Request
     */
    @Override
    public Request build() {
        // Any failure during build, including a missing url or file, is caught: the callback gets
        // error(-1, message) and null is returned. Callers must handle a null Request.
        Request request = null;
        try {
            // Only mUrl is checked. A url that is set but relative, with no domain, makes getUrl()
            // return "", and okhttp's url() then throws, which ends up in the catch above.
            if (TextUtils.isEmpty(mUrl)) {
                throw new IllegalArgumentException("url con not be null!");
            }

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(getUrl());
            appendHeaders(builder);

            if (mTag != null) {
                builder.tag(mTag);
            }

            // The body is added after the headers and tag, so a subclass only has to attach the
            // body.
            addPostRequestBody(builder);
            request = new OkRequest(getResponseCallBack(), builder.build());
        } catch (Exception e) {
            if (mCallback != null) {
                mCallback.error(-1, e.getMessage());
            }
        }

        return request;
    }

    /**
     * 加载Headers到okhttp3.Request.Builder中
     *
     * @param builder
     */
    private void appendHeaders(okhttp3.Request.Builder builder) {
        // The header map is copied into okhttp Headers; a null or empty map yields an empty header
        // set that replaces any earlier headers.
        if (mHeaders != null) {
            okhttp3.Headers.Builder headerBuilder = new Headers.Builder();

            Map<String, String> headers = mHeaders.buildHeader();
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    headerBuilder.add(key, headers.get(key));
                }
            }
            builder.headers(headerBuilder.build());
        }
    }

    protected abstract void addPostRequestBody(okhttp3.Request.Builder builder);
}
