/*
 * Header builder for upload requests. It fills the card token the same way as the download
 * builder, and adds no-cache, charset and connection entries on top of EmptyHeader's request
 * headers.
 */
package com.syvero.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.tnetwork.config.HeaderConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadHeader extends EmptyHeader {
    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // A caller-supplied token is kept; the login token only fills an absent or empty value.
        if (TextUtils.isEmpty(mUserHeader.get(HeaderConfig.KEY_CARD_TOKEN))){
            mUserHeader.put(HeaderConfig.KEY_CARD_TOKEN, LoginUtils.getInstance().getToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String,String> header = super.buildRequestHeader();
        // These entries go into a fresh map on each call, and a user header with the same name
        // replaces them in buildHeader.
        header.put("Cache-Control", "no-cache");
        header.put("Charset","utf-8");
        header.put("connection","alive");
        return header;
    }
}
