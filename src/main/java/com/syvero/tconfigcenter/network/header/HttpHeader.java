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
     * Merges the request headers into a copy of mUserHeader and returns it; mUserHeader keeps only
     * the user headers, so one request's token and user id are not sent with a later one.
     */
    @Override
    public Map<String, String> buildHeader() {
        Map<String, String> requestHeader = buildRequestHeader();
        // With no user headers, the request map is returned as is and is not kept as user headers.
        if (mUserHeader == null || mUserHeader.isEmpty()) {
            return requestHeader;
        }
        // on a key conflict the request header value wins
        Map<String, String> header = new LinkedHashMap<>(mUserHeader);
        for (String key : mUserHeader.keySet()) {
            // Request values that are empty do not override user values in the loop, but putAll
            // still copies them afterwards.
            if (!TextUtils.isEmpty(requestHeader.get(key))) {
                if (TextUtils.equals(mUserHeader.get(key), requestHeader.get(key))) {
                    // An identical pair is taken out of the request map so putAll does not write
                    // it a second time.
                    requestHeader.remove(key);
                } else {
                    header.put(key, requestHeader.get(key));
                }
            }
        }
        header.putAll(requestHeader);
        return header;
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
