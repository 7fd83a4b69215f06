/*
 * Header builder for card requests: on top of the common headers, it adds the card token read
 * through SharedPreferencesUtil when the caller has not set a non-empty one.
 */
package com.syvero.tcontactnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tcontactnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class TCardHeader extends EmptyHeader {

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
        // Request defaults are left exactly as EmptyHeader builds them.
        return map;
    }

}
