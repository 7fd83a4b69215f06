/*
 * Adds Cache-Control: no-cache to the TCardHeader defaults.
 */
package com.syvero.tnetwork.header;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * Card headers for file downloads, which are never served from a cache.
 */
public class DownloadHeader extends TCardHeader {

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        final Map<String, String> map = super.buildRequestHeader();
        // Because HttpHeader.buildHeader merges caller-set headers over this map, a caller-set
        // Cache-Control still wins.
        map.put("Cache-Control", "no-cache");
        return map;
    }
}
