/*
 * Builds headers from the current user and app state. buildUserHeader only ensures the stored map
 * exists, while buildRequestHeader creates a new ordered map on each call. That map holds the
 * token as "authorization", device id, app version, platform, "android_" plus the SDK level, and
 * toon_app_type metadata. userId is added only when non-empty.
 */
package com.syvero.tskin.network.header;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.tskin.router.UserModuleRouter;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import java.util.LinkedHashMap;
import java.util.Map;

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
        // The router is queried anew on every build, so a login or logout shows up in the next
        // header.
        String mUserId = new UserModuleRouter().getUserId();
        String mUserToken = new UserModuleRouter().getUserToken();
        if (!TextUtils.isEmpty(mUserToken)) {
            header.put("authorization", mUserToken);
        }
        header.put("deviceId", TSystemUtil.getDeviceId(TAppManager.getContext()));
        header.put("appVersion", TAppManager.getVersion());
        header.put("platform", "android");
        header.put("platformVersion", "android_" + Build.VERSION.SDK_INT);
        header.put("toonType", ""+ TAppManager.getIntMetaData("toon_app_type"));
        if (!TextUtils.isEmpty(mUserId)) {
            header.put("userId", mUserId);
        }
        return header;
    }
}
