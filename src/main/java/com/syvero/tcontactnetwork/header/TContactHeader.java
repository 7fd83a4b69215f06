/*
 * Header builder for contact requests: it fills in the user id, authorization, type URL and a
 * plain JSON Accept from static fields shared by all instances.
 */
package com.syvero.tcontactnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class TContactHeader extends EmptyHeader {
    /**
     * These are empty by default; whatever value they hold at build time is sent.
     */
    public static String KEY_CONTACT_TOKEN = "";
    public static String KEY_TOON_TYPE_URL = "";
    public static String UESID = "";

    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) mUserHeader = new LinkedHashMap<>();
        final String token = mUserHeader.get("Authorization");
        // If the caller has already set Authorization, none of the four defaults are added, not
        // even Accept; otherwise this Accept overrides the broader request-level one.
        if (TextUtils.isEmpty(token)) {
            mUserHeader.put("Accept", "application/json");
            mUserHeader.put("X-Toon-Contact-UserId", UESID);
            mUserHeader.put("Authorization", KEY_CONTACT_TOKEN);
            mUserHeader.put("X-Toon-Contact-Type-URL", KEY_TOON_TYPE_URL);
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        final Map<String, String> map = super.buildRequestHeader();
        return map;
    }


}
