/*
 * Base header builder for the entries every request carries. As user headers it supplies identity,
 * signature, timestamp, device ID, authorization token, platform, OS level, app version and toon
 * type; as request headers it supplies Accept and Accept-Encoding. Values are read from the login
 * and preferences singletons on every build, so they reflect the state at send time rather than at
 * construction. Subclasses call super and then add their own entries.
 */
package com.syvero.content.business.tnetwork.header;

import android.os.Build;
import android.support.annotation.NonNull;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.tnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmptyHeader extends HttpHeader {

    private static final String DOT = ",";

    public EmptyHeader() {
        super();
    }

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // These puts overwrite any same-named entries added through header() or headers(), so
        // callers cannot override these keys for a single request.
        mUserHeader.put("X-Content-Identity-ID",LoginUtils.getInstance().getId());
        mUserHeader.put("X-Content-Signature", SharedPreferencesUtil.getInstance().getSignature());
        mUserHeader.put("X-Content-Timestamp", SharedPreferencesUtil.getInstance().getTimestamp());
        mUserHeader.put("deviceId", SharedPreferencesUtil.getInstance().getDeviceId());
        mUserHeader.put("Authorization",LoginUtils.getInstance().getToken());
        mUserHeader.put("platform", "android");
        // The device API level is sent as decimal text, for example "28".
        mUserHeader.put("platformVersion",String.valueOf(Build.VERSION.SDK_INT));
        mUserHeader.put("appVersion", SharedPreferencesUtil.getInstance().getAppVersion());
        mUserHeader.put("toonType", SharedPreferencesUtil.getInstance().getToonType());

        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        // A new map on each call, so subclasses can add to it without affecting other requests or
        // later builds.
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip, identity");
        header.put("Accept", "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return header;
    }

}
