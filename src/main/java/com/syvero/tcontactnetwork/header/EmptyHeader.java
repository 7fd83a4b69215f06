/*
 * Supplies the common headers every builder starts from: an X-Toon-User-Agent value built from
 * device values read through SharedPreferencesUtil, plus default Accept-Encoding and Accept
 * request headers. Subclasses call super and then add their own entries.
 */
package com.syvero.tcontactnetwork.header;

import android.os.Build;
import android.support.annotation.NonNull;

import com.syvero.tcontactnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmptyHeader extends HttpHeader {
    private static final String DOT = ",";

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        final StringBuilder userAgent = new StringBuilder();
        // The separator is a comma, giving for example
        // platform:android,deviceId:<id>,appVersion:<v>,platformVersion:<sdk>,toonType:<type>; the
        // put below replaces any user agent the caller set.
        userAgent.append("platform:").append("android").append(DOT)
                .append("deviceId:").append(SharedPreferencesUtil.getInstance().getDeviceId()).append(DOT)
                .append("appVersion:").append(SharedPreferencesUtil.getInstance().getAppVersion()).append(DOT)
                .append("platformVersion:").append(Build.VERSION.SDK_INT).append(DOT)
                .append("toonType:").append(SharedPreferencesUtil.getInstance().getToonType());
        mUserHeader.put("X-Toon-User-Agent", userAgent.toString());
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        // A new map is made on each call, so subclasses may add to it freely.
        final Map<String, String> map = new LinkedHashMap<>();
        map.put("Accept-Encoding", "gzip, identity");
        map.put("Accept", "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return map;
    }
}
