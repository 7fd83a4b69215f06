/*
 * Extends the reader's UriParams so that the parameter map it holds can be replaced and written
 * back into a url string.
 */
package com.syvero.forum.utils;

import android.net.Uri;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The parameters of a toon:// uri, which can be changed and written back into the uri.
 */
public class UriParams extends com.syvero.tcreader.mwap.appui.utils.UriParams {

    public UriParams(Uri uri) {
        super(uri);
    }

    public void setParams(Map<String, Object> params) {
        // Keeps the given map itself, not a copy, so later changes to it appear in getUrl.
        this.params = params;
    }

    /**
     * The uri without its query, with the parameters as one URL-encoded JSON object named params.
     */
    public String getUrl() {
        Uri uri = getUri();
        // clearQuery removes every existing query parameter, not only params.
        String base = uri.buildUpon().clearQuery().build().toString();
        // Null or empty params leave the uri with no query at all.
        if (params == null || params.isEmpty()) {
            return base;
        }
        return base + "?params=" + URLEncoder.encode(new JSONObject(params).toString());
    }
}
