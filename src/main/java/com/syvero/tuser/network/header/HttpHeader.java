package com.syvero.tuser.network.header;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Merges caller-supplied user headers with the subclass's per-request headers; mUserHeader is
 * created lazily by headers() or header(), whichever runs first.
 */
public abstract class HttpHeader implements IHttpHeader {

    protected Map<String, String> mUserHeader;

    @Override
    public abstract Map<String, String> buildUserHeader();

    @Override
    public abstract Map<String, String> buildRequestHeader();

    @Override
    public void headers(Map<String, String> heads) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        if (heads == null || heads.isEmpty()) {
            return;
        }

        // An existing non-empty entry is removed before putAll; with a LinkedHashMap this moves
        // the key to the end in insertion order.
        for (String key : heads.keySet()) {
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

        // Null or empty keys are ignored, but a null value is still stored.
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
        // With no user headers the request map is returned as is; otherwise both are merged into a
        // new map, so no request's headers are kept as user headers.
        if (mUserHeader == null || mUserHeader.isEmpty()) {
            return requestHeader;
        } else {
            Map<String, String> header = new LinkedHashMap<>(mUserHeader);
            for (String key : mUserHeader.keySet()) {
                // On a key clash the request header value wins: equal values drop the duplicate,
                // differing ones overwrite the user value.
                if (!TextUtils.isEmpty(requestHeader.get(key))) {
                    if (TextUtils.equals(mUserHeader.get(key), requestHeader.get(key))) {
                        requestHeader.remove(key);
                    } else {
                        header.put(key, requestHeader.get(key));
                    }
                }
            }

            // Adds the remaining request-only headers after the user headers, keeping user entries
            // first.
            header.putAll(requestHeader);
            return header;
        }
    }
}
