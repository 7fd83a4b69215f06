/*
 * Subclasses supply fixed defaults through buildRequestHeader and add computed entries to
 * mUserHeader in buildUserHeader.
 */
package com.syvero.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds caller-set headers in insertion order and merges them over the request defaults when
 * buildHeader runs; caller-set headers apply to one buildHeader call only.
 */
public abstract class HttpHeader {
    /**
     * Package-private so TCardHeader can write its computed entries into it.
     */
    Map<String, String> mUserHeader = new LinkedHashMap<>();

    public void headers(Map<String, String> heads) {
        if (heads != null) {
            mUserHeader.putAll(heads);
        }
    }

    public void header(String key, String value) {
        // Empty keys are ignored; a null value is stored.
        if (!TextUtils.isEmpty(key)) {
            mUserHeader.put(key, value);
        }
    }

    public Map<String, String> buildHeader() {
        // Runs first, so the subclass's computed headers join the caller's. Its return value is
        // not used here.
        buildUserHeader();
        final Map<String, String> requestHeader = buildRequestHeader();
        // On a duplicate key the user value replaces the default.
        requestHeader.putAll(mUserHeader);
        // Cleared, so the next build starts from no user headers.
        mUserHeader.clear();
        return requestHeader;
    }

    @NonNull
    public abstract Map<String, String> buildRequestHeader();

    public abstract Map<String, String> buildUserHeader();
}
