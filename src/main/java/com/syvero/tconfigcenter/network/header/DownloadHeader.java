/*
 * Extends the minimal header set for downloads by adding Cache-Control no-cache to the request
 * headers and making sure the card token key is present in the user headers.
 */
package com.syvero.tconfigcenter.network.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tconfigcenter.network.config.NetWorkConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadHeader extends EmptyHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // An absent or empty card token is stored as an empty string, so the key is always sent.
        if (TextUtils.isEmpty(mUserHeader.get(NetWorkConfig.KEY_CARD_TOKEN))) {
            mUserHeader.put(NetWorkConfig.KEY_CARD_TOKEN, "");
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = super.buildRequestHeader();
        header.put("Cache-Control", "no-cache");
        return header;
    }
}
