/*
 * Supplies minimal request headers, gzip or identity encoding with weighted Accept types, and puts
 * all device details into one comma-joined user-agent user header. UploadHeader builds on both
 * maps.
 */
package com.syvero.tuser.network.header;

import android.os.Build;
import android.support.annotation.NonNull;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmptyHeader extends HttpHeader {
    /**
     * Holds a comma, the separator between the key:value pairs of the agent string.
     */
    private static final String DOT = ",";

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        // Each pair is key, colon, value, e.g. with API level 28 the string contains
        // "platformVersion:28" between the app version and type pairs, with no trailing comma.
        StringBuilder userAgent = new StringBuilder("platform:");
        userAgent.append("android")
                .append(DOT)
                .append("deviceId:")
                .append(TSystemUtil.getDeviceId(TAppManager.getContext()))
                .append(DOT)
                .append("appVersion:")
                .append(TAppManager.getVersion())
                .append(DOT)
                .append("platformVersion:")
                .append(Build.VERSION.SDK_INT)
                .append(DOT)
                .append("toonType:")
                .append("100");

        // put replaces the previous agent value, so repeated calls keep one entry instead of
        // accumulating.
        mUserHeader.put("X-Toon-User-Agent", userAgent.toString());

        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip, identity");
        // q weights rank JSON above XHTML and zip, with any other type accepted last.
        header.put("Accept", "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return header;
    }

}
