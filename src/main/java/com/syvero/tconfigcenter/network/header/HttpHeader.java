package com.syvero.tconfigcenter.network.header;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * http header entry when you need
 * you should select proper header type
 * as your intent.
 * if you has more type need implements
 * IHttpHeader interface.
 */
public abstract class HttpHeader implements IHttpHeader {

    protected Map<String, String> mUserHeader;

    /**
     * An incoming key replaces the current value; a null or empty map changes nothing.
     */
    @Override
    public void headers(Map<String, String> heads) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        if (heads == null || heads.isEmpty()) {
            return;
        }
        for (String key : heads.keySet()) {
            // Only non-empty values are removed first, but putAll overwrites either way, and then
            // the key takes its new position in insertion order.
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
        // A null or empty key is ignored; a null value is still stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (!TextUtils.isEmpty(mUserHeader.get(key))) {
            mUserHeader.remove(key);
        }
        mUserHeader.put(key, value);
    }

    /**
     * Merges the request headers into mUserHeader, which is changed in place and returned.
     */
    @Override
    public Map<String, String> buildHeader() {
        Map<String, String> requestHeader = buildRequestHeader();
        // With no user headers, the request map is returned as is and is not kept as user headers.
        if (mUserHeader == null || mUserHeader.isEmpty()) {
            return requestHeader;
        }
        // on a key conflict the request header value wins
        for (String key : mUserHeader.keySet()) {
            // Request values that are empty do not override user values in the loop, but putAll
            // still copies them afterwards.
            if (!TextUtils.isEmpty(requestHeader.get(key))) {
                if (TextUtils.equals(mUserHeader.get(key), requestHeader.get(key))) {
                    // An identical pair is taken out of the request map so putAll does not write
                    // it a second time.
                    requestHeader.remove(key);
                } else {
                    // Changing the value of an existing key is allowed during keySet iteration
                    // because the map's structure does not change.
                    mUserHeader.put(key, requestHeader.get(key));
                }
            }
        }
        mUserHeader.putAll(requestHeader);
        return mUserHeader;
    }


    /**
     * build http header to map entry
     *
     * @return the request header map
     */
    @Override
    public abstract Map<String, String> buildRequestHeader();

    /**
     * build user header to map entry
     *
     * @return the user header map
     */
    @Override
    public abstract Map<String, String> buildUserHeader();
}
