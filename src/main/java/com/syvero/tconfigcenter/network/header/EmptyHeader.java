/*
 * Supplies a minimal header set. Request headers only declare the accepted encodings and content
 * types. User headers carry a single X-Toon-User-Agent value that packs platform, device id, app
 * version, SDK level and app type.
 */
package com.syvero.tconfigcenter.network.header;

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
        // The value is a list of comma-separated key:value pairs, for example
        // platform:android,deviceId:<id>,appVersion:<version>,platformVersion:<SDK
        // level>,toonType:<type>. Each call rebuilds the value and overwrites the previous entry.
        StringBuilder userAgent = new StringBuilder();
        userAgent.append("platform").append(":");
        userAgent.append("android");
        userAgent.append(DOT).append("deviceId").append(":")
                .append(TSystemUtil.getDeviceId(TAppManager.getContext()));
        userAgent.append(DOT).append("appVersion").append(":").append(TAppManager.getVersion());
        userAgent.append(DOT).append("platformVersion").append(":")
                .append(Build.VERSION.SDK_INT);
        userAgent.append(DOT).append("toonType").append(":")
                .append(""+ TAppManager.getIntMetaData("toon_app_type"));
        mUserHeader.put("X-Toon-User-Agent", userAgent.toString());
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip, identity");
        // The q values rank JSON first, then XHTML and zip, then anything else.
        header.put("Accept",
                "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return header;
    }
}
