/*
 * Keeps per-request caller headers in mUserHeader and merges them over the builder's default
 * request headers. Callers add entries with header or headers and then call buildHeader once.
 * buildUserHeader adds the subclass defaults first, and the map is cleared after the merge, so
 * caller headers apply to a single build.
 */
package com.syvero.tcontactnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpHeader implements IHttpHeader {
    Map<String, String> mUserHeader;

    @Override
    public void headers(Map<String, String> heads) {
        if (mUserHeader == null) mUserHeader = new LinkedHashMap<>();
        if (heads != null && !heads.isEmpty()) {
            for (String key : heads.keySet()) {
                final String value = mUserHeader.get(key);
                // Removing the key before putAll moves a replaced key to the end of the
                // LinkedHashMap's insertion order instead of leaving it in its old position.
                if (!TextUtils.isEmpty(value)) mUserHeader.remove(key);
            }
            mUserHeader.putAll(heads);
        }
    }

    @Override
    public void header(String key, String value) {
        if (mUserHeader == null) mUserHeader = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(key)) {
            final String userValue = mUserHeader.get(key);
            if (!TextUtils.isEmpty(userValue)) mUserHeader.remove(key);
            mUserHeader.put(key, value);
        }
    }

    @Override
    public Map<String, String> buildHeader() {
        buildUserHeader();
        final Map<String, String> requestHeader = buildRequestHeader();
        if (mUserHeader != null && !mUserHeader.isEmpty()) {
            for (String key : mUserHeader.keySet()) {
                final String value = requestHeader.get(key);
                // User entries win over request defaults with the same name and come after them.
                if (!TextUtils.isEmpty(value)) requestHeader.remove(key);
            }
            requestHeader.putAll(mUserHeader);
            mUserHeader.clear();
        }
        return requestHeader;
    }

    @NonNull
    public abstract Map<String, String> buildRequestHeader();

    public abstract Map<String, String> buildUserHeader();

}
