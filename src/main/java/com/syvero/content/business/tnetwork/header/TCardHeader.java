/*
 * Header builder for card requests. It adds a card token from the login singleton when none was
 * supplied and leaves EmptyHeader's request headers unchanged.
 */
package com.syvero.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.tnetwork.config.HeaderConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class TCardHeader extends EmptyHeader {
    @Override
    public Map<String, String> buildUserHeader() {
       super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // Only an absent or empty card token is filled, so a token passed through header() before
        // buildHeader takes precedence.
        if (TextUtils.isEmpty(mUserHeader.get(HeaderConfig.KEY_CARD_TOKEN))){
            mUserHeader.put(HeaderConfig.KEY_CARD_TOKEN, LoginUtils.getInstance().getToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        // No extra request headers, unlike the download and upload builders.
        Map<String, String> header = super.buildRequestHeader();
        return header;
    }
}
