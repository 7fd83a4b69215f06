/*
 * Download headers built on EmptyHeader. The user map keeps EmptyHeader's X-Toon-User-Agent and
 * always contains the card-token key, set to an empty string unless a non-empty value is already
 * stored. The request map adds "Cache-Control: no-cache" to EmptyHeader's Accept headers.
 */
package com.syvero.tskin.network.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tskin.network.config.NetWorkConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadHeader extends EmptyHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();

        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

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
