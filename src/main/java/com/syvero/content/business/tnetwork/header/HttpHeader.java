/*
 * Collects per-request custom headers in mUserHeader and merges them with the standard headers a
 * subclass provides. Callers add entries with header() or headers() and then call buildHeader once
 * per request. buildHeader first lets the subclass add its user headers, then lays every user
 * header over the request headers, then clears the user map. Added headers are therefore used by
 * one build only.
 */
package com.syvero.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpHeader implements IHttpHeader {
    /**
     * 请求对象内自定义HEADER
     */
    Map<String, String> mUserHeader;

    protected HttpHeader() {
    }

    @Override
    public void headers(Map<String, String> heads) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        if (heads == null || heads.isEmpty()) {
            return;
        }
        // Removing a key before putAll moves it to the end of the insertion order; a key holding
        // an empty value is instead replaced in place.
        for (String key : heads.keySet()) {
            if(!TextUtils.isEmpty(mUserHeader.get(key))) {
                mUserHeader.remove(key);
            }
        }
        mUserHeader.putAll(heads);

    }

    @Override
    public void header(String key, String value) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if(!TextUtils.isEmpty(mUserHeader.get(key))) {
            mUserHeader.remove(key);
        }
        mUserHeader.put(key, value);
    }

    /**
     * 系统自定义HEADER 用于实时获取当前信息
     *
     * @return 组合内自定义HEADER 和系统自定义HEADER
     */
    @Override
    public Map<String, String> buildHeader() {
        buildUserHeader();
        Map<String, String> requestHeader = buildRequestHeader();

        // On a key clash the user value wins; for example, a user Accept of "text/plain" replaces
        // the default Accept list.
        if (mUserHeader != null && !mUserHeader.isEmpty()) {
            for (String key : mUserHeader.keySet()) {
                if(!TextUtils.isEmpty(requestHeader.get(key))) {
                    requestHeader.remove(key);
                }
            }
            requestHeader.putAll(mUserHeader);
            // A second buildHeader without re-adding sends only the entries the subclass
            // regenerates.
            mUserHeader.clear();
        }

        return requestHeader;
    }

    @NonNull
    public abstract Map<String, String> buildRequestHeader();

    public abstract Map<String, String> buildUserHeader();

}
