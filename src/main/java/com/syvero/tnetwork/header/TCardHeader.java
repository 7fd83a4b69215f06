/*
 * Adds the card user-agent and token to mUserHeader on each build, with Accept and Accept-Encoding
 * as the fixed defaults.
 */
package com.syvero.tnetwork.header;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The card service's headers: a user-agent built from the stored device and app data, and the
 * stored card token unless the caller set one.
 */
public class TCardHeader extends HttpHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // Written on every build, so any user-agent set by a caller under this key is replaced.
        mUserHeader.put("X-Toon-User-Agent", "platform:android"
                + ",deviceId:" + sp.getDeviceId()
                + ",appVersion:" + sp.getAppVersion()
                + ",platformVersion:" + Build.VERSION.SDK_INT
                + ",toonType:" + sp.getToonType());
        // A token set by the caller is kept only if it is not empty. For example,
        // header("X-Toon-Card-Token","abc") sends abc once, and the next build goes back to the
        // stored token because the user map has been cleared.
        if (TextUtils.isEmpty(mUserHeader.get("X-Toon-Card-Token"))) {
            mUserHeader.put("X-Toon-Card-Token", sp.getCardToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        final Map<String, String> map = new LinkedHashMap<>();
        map.put("Accept-Encoding", "gzip, identity");
        // These are only defaults; a caller-set Accept overrides them in buildHeader.
        map.put("Accept", "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return map;
    }
}
