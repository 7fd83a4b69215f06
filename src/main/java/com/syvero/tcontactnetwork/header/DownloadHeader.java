/*
 * Header builder for downloads: adds the stored card token unless the caller has already set a
 * non-empty X-Toon-Card-Token, and turns off caching.
 */
package com.syvero.tcontactnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tcontactnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadHeader extends EmptyHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        final String cardToken = mUserHeader.get("X-Toon-Card-Token");
        // An empty value set by the caller counts as unset and is replaced.
        if (TextUtils.isEmpty(cardToken)) {
            mUserHeader.put("X-Toon-Card-Token", SharedPreferencesUtil.getInstance().getCardToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        final Map<String, String> map = super.buildRequestHeader();
        // User headers are merged after this map, so a Cache-Control set by the caller still
        // replaces this value.
        map.put("Cache-Control", "no-cache");
        return map;
    }
}
