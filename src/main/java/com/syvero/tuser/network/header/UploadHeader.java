/*
 * Extends the minimal header set for uploads by adding no-cache, charset and connection request
 * headers. The user header gains the stored user token next to the inherited agent string.
 */
package com.syvero.tuser.network.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadHeader extends EmptyHeader {

    @Override
    public Map<String, String> buildUserHeader() {
        // The parent call runs first so the agent string is already in the map when the token is
        // added.
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken())){
            mUserHeader.put("X-Toon-User-Token", UserSharedPreferenceUtils.getInstance().getToken());
        }

        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        // The parent returns a new map each call, so adding entries here changes only this
        // request's copy.
        Map<String, String> header = super.buildRequestHeader();
        header.put("Cache-Control", "no-cache");
        header.put("Charset", "utf-8");
        header.put("connection", "alive");
        return header;
    }

}
