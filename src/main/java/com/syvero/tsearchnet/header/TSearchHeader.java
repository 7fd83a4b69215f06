/*
 * Supplies headers for search requests. Each user-header build puts the stored card token into the
 * user map. The base headers are fixed Accept-Encoding and Accept entries that prefer JSON over
 * zip, with no Cache-Control entry.
 */
package com.syvero.tsearchnet.header;

import com.syvero.tsearchnet.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class TSearchHeader extends HttpHeader {
    public TSearchHeader() {
    }

    public Map<String, String> buildUserHeader() {
        if (this.mUserHeader == null) {
            this.mUserHeader = new LinkedHashMap<>();
        }
        this.mUserHeader.put("X-Toon-Card-Token", SharedPreferencesUtil.getInstance().getCardToken());
        return this.mUserHeader;
    }

    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip, identity");
        header.put("Accept", "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return header;
    }
}
