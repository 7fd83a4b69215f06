/*
 * Base for header sets that keeps a stored user header map and merges it with a freshly built
 * request header. headers and header store caller values, replacing earlier entries with the same
 * key. buildHeader calls the subclass's buildRequestHeader and records its keys. It writes those
 * values into the stored map and returns that map.
 */
package com.syvero.tskin.network.header;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class HttpHeader implements IHttpHeader {

    protected Map<String, String> mUserHeader;

    /**
     * Keys returned by the previous buildRequestHeader call, used to prune entries the next build
     * no longer supplies.
     */
    private Set<String> mRequestKeys = new HashSet<>();

    @Override
    public void headers(Map<String, String> heads) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        if (heads == null || heads.isEmpty()) {
            return;
        }

        for (String key : heads.keySet()) {
            // Removing before the put moves a key with a non-empty value to the end of the
            // LinkedHashMap order; keys with empty values keep their place.
            if (!TextUtils.isEmpty(mUserHeader.get(key))) {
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

        if (!TextUtils.isEmpty(mUserHeader.get(key))) {
            mUserHeader.remove(key);
        }
        mUserHeader.put(key, value);
    }

    @Override
    public Map<String, String> buildHeader() {
        Map<String, String> requestHeader = buildRequestHeader();
        if (mUserHeader != null) {
            // Request keys that the request header no longer supplies are dropped from the stored map.
            for (String key : mRequestKeys) {
                if (!requestHeader.containsKey(key)) {
                    mUserHeader.remove(key);
                }
            }
        }
        mRequestKeys = new HashSet<>(requestHeader.keySet());
        if (mUserHeader == null || mUserHeader.isEmpty()) {
            mUserHeader = requestHeader;
        } else {
            for (String key : mUserHeader.keySet()) {
                if (!TextUtils.isEmpty(requestHeader.get(key))) {
                    // For example, stored {a:1, b:2} and request {a:3, c:4} give {a:3, b:2, c:4}.
                    if (!TextUtils.equals(mUserHeader.get(key), requestHeader.get(key))) {
                        mUserHeader.put(key, requestHeader.get(key));
                    } else {
                        // An unchanged value is dropped from requestHeader so the putAll below
                        // does not touch that entry.
                        requestHeader.remove(key);
                    }
                }
            }
            mUserHeader.putAll(requestHeader);
        }

        return mUserHeader;
    }

}
