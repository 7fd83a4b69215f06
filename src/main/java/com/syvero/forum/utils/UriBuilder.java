/*
 * Joins the scheme, host, optional path and a JSON query into one toon uri string.
 */
package com.syvero.forum.utils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds a toon:// uri whose parameters travel as one URL-encoded JSON object named params.
 */
public class UriBuilder {

    private static final String SCHEME = "toon://";

    public String build(String host, String path, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(SCHEME).append(host);
        // A null or empty path adds nothing; a path without a leading slash gets one.
        if (path != null && path.length() > 0) {
            if (!path.startsWith("/")) {
                builder.append("/");
            }
            builder.append(path);
        }
        if (params != null && params.size() > 0) {
            builder.append("?params=").append(URLEncoder.encode(new JSONObject(params).toString()));
        }
        return builder.toString();
    }
}
