/*
 * Supplies a fixed header set without user identity. buildUserHeader writes one X-Toon-User-Agent
 * entry into the stored map, replacing the previous value on each call. buildRequestHeader returns
 * a new map that accepts gzip or identity encoding and prefers JSON, then XHTML, then zip.
 */
package com.syvero.tskin.network.header;

import android.os.Build;
import android.support.annotation.NonNull;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmptyHeader extends HttpHeader {

    private static final String DOT = ",";

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        // Produces a comma-joined list of key:value pairs, for example
        // "platform:android,deviceId:<id>,appVersion:<version>,platformVersion:28,toonType:1".
        StringBuilder userAgent = new StringBuilder("platform:");
        userAgent.append("android").append(DOT)
                .append("deviceId:").append(TSystemUtil.getDeviceId(TAppManager.getContext())).append(DOT)
                .append("appVersion:").append(TAppManager.getVersion()).append(DOT)
                .append("platformVersion:").append(Build.VERSION.SDK_INT).append(DOT)
                .append("toonType:").append(""+ TAppManager.getIntMetaData("toon_app_type"));
        mUserHeader.put("X-Toon-User-Agent", userAgent.toString());

        return mUserHeader;
    }

    @Override
    @NonNull
    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip, identity");
        header.put("Accept", "application/json;q=0.9," +
                "application/xhtml+xml," +
                "application/zip;q=0.8,*/*;q=0.7");
        return header;
    }

}
