/*
 * Header builder for uploads: adds the stored card token unless the caller has set one, and adds
 * no-cache, charset and connection request headers.
 */
package com.syvero.tcontactnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tcontactnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadHeader extends EmptyHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) mUserHeader = new LinkedHashMap<>();
        final String cardToken = mUserHeader.get("X-Toon-Card-Token");
        if (TextUtils.isEmpty(cardToken)) {
            mUserHeader.put("X-Toon-Card-Token", SharedPreferencesUtil.getInstance().getCardToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        final Map<String, String> map = super.buildRequestHeader();
        // These are defaults only; a caller header with the same name, merged later in
        // buildHeader, replaces them.
        map.put("Cache-Control", "no-cache");
        map.put("Charset", "utf-8");
        map.put("connection", "alive");
        return map;
    }

}
