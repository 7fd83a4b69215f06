/*
 * Adds three fixed headers on top of whatever map the parent card header builds, for multipart
 * upload requests.
 */
package com.syvero.tnetwork.header;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Card headers for multipart uploads.
 */
public class UploadHeader extends TCardHeader {

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        final Map<String, String> map = super.buildRequestHeader();
        // Map.put replaces any entry of the same name that the parent map already holds.
        map.put("Cache-Control", "no-cache");
        map.put("Charset", "utf-8");
        map.put("connection", "alive");
        return map;
    }
}
