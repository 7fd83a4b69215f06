/*
 * Builds headers for ordinary API calls. The user header map starts empty and is filled only
 * through header and headers. Each request map is rebuilt on every call from the current user id
 * and token, device id, app version, platform, SDK level and app type.
 */
package com.syvero.tconfigcenter.network.header;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.tconfigcenter.router.UserModuleRouter;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * If the request header and the user header contain the same key,
 * the request header value takes precedence.
 */
public class DefaultHeader extends HttpHeader {

    private static final String DOT = ",";

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        return mUserHeader;
    }

    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        String mUserId = new UserModuleRouter().getUserId();
        String mUserToken = new UserModuleRouter().getUserToken();
        // Authorization and userId are left out, rather than sent empty, when the router returns
        // an empty value.
        if (!TextUtils.isEmpty(mUserToken)) {
            header.put("authorization", mUserToken);
        }
        header.put("deviceId", TSystemUtil.getDeviceId(TAppManager.getContext()));
        header.put("appVersion", TAppManager.getVersion());
        header.put("platform", "android");
        header.put("platformVersion", "android_"+ Build.VERSION.SDK_INT);
        header.put("toonType", ""+ TAppManager.getIntMetaData("toon_app_type"));
        if (!TextUtils.isEmpty(mUserId)) {
            header.put("userId", mUserId);
        }

        return header;
    }
}
