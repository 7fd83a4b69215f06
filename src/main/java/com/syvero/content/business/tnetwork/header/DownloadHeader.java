/*
 * Builds headers for download requests: EmptyHeader's user headers plus a card token, and
 * EmptyHeader's request headers plus a no-cache directive.
 */
package com.syvero.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.tnetwork.config.HeaderConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadHeader extends EmptyHeader {

    public DownloadHeader() {
        super();
    }

    @Override
    public Map<String, String> buildUserHeader() {
        // The super call creates mUserHeader if needed and fills the identity and authorization
        // entries, so the null check below is only a guard.
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // A card token already set through header() or headers() is kept; only a missing or empty
        // one is filled with the login token, the same value sent as Authorization.
        if(TextUtils.isEmpty(mUserHeader.get(HeaderConfig.KEY_CARD_TOKEN))) {
            mUserHeader.put(HeaderConfig.KEY_CARD_TOKEN, LoginUtils.getInstance().getToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String,String> header = super.buildRequestHeader();
        // Added to the fresh map EmptyHeader returns on each call, so it never appears in other
        // header types' output.
        header.put("Cache-Control", "no-cache");
        return header;
    }
}
