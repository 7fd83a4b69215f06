/*
 * Builds the default header set for API calls: an initially empty user-header map, plus request
 * headers for gzip, JSON, device id, platform, OS level, app version and a configured type value.
 * An Authorization header is added only when a stored token is present. HttpHeader.buildHeader
 * merges the two maps. Headers added through header() or headers() live in mUserHeader, which
 * buildUserHeader returns as it is.
 */
package com.syvero.tuser.network.header;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultHeader extends HttpHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        return mUserHeader;
    }

    @Override
    public Map<String, String> buildRequestHeader() {
        // A new map is built on each call, so buildHeader can remove entries from it without
        // affecting later requests.
        Map<String, String> header = new LinkedHashMap<>();
        header.put("Accept-Encoding", "gzip");
        header.put("Accept", "application/json");
        header.put("deviceId", TSystemUtil.getDeviceId(TAppManager.getContext()));
        header.put("platform", "android");
        // Appending the empty string turns the int API level into the String the map needs.
        header.put("platformVersion", Build.VERSION.SDK_INT + "");
        header.put("appVersion", TAppManager.getVersion());
        header.put("toonType", UserCommonConfigs.TOON_TYPE);
        // A null or empty token leaves the Authorization key out entirely rather than sending it
        // blank.
        if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken())){
            header.put("Authorization", UserSharedPreferenceUtils.getInstance().getToken());
        }
        return header;
    }
}
