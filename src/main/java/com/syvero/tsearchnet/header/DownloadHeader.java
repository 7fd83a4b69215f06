/*
 * Supplies headers for download requests. Each user-header build puts the card token from
 * SharedPreferencesUtil into the shared user map. Each request-header build returns a fresh map of
 * fixed Accept-Encoding, Accept (zip preferred over JSON) and no-cache Cache-Control entries.
 */
package com.syvero.tsearchnet.header;

import com.syvero.tsearchnet.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadHeader extends HttpHeader {
    public DownloadHeader() {
        super();
    }

    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        mUserHeader.put("X-Toon-Card-Token", SharedPreferencesUtil.getInstance().getCardToken());
        return mUserHeader;
    }

    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip, identity");
        header.put("Accept", "application/json;q=0.8,application/xhtml+xml,application/zip;q=0.9,*/*;q=0.7");
        header.put("Cache-Control", "no-cache");
        return header;
    }
}
