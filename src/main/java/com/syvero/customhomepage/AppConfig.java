/*
 * Holds the logged-in user's id, phone number and person token in one shared instance. init asks
 * the router for a user-info map, getUserData rejects that map unless every field it checks is
 * non-empty, and the accepted values are then copied into the fields that the getters return.
 * Until init succeeds, the getters return null.
 */
package com.syvero.customhomepage;

import android.text.TextUtils;

import com.syvero.customhomepage.exception.UserDataGetFailedException;
import com.solbeto.router.AndroidRouter;

import java.util.Map;

public class AppConfig {

    private String mUserId;
    private String mMobile;
    private String mPersonToken;
    private String mUserName;
    private String mAvatar;
    private String mUserToken;

    /**
     * Any check failure in getUserData propagates as UserDataGetFailedException before a field is
     * written, so a failed call keeps the previous values.
     */
    public void init() throws Exception {
        Map<String, Object> userdata = getUserData();
        if (userdata != null) {
            mUserId = (String) userdata.get("userId");
            mMobile = (String) userdata.get("phoneNum");
            mPersonToken = (String) userdata.get("personToken");
        }
    }

    public String getUserId() {
        return mUserId;
    }

    public String getMobile() {
        return mMobile;
    }

    public String getPersonToken() {
        return mPersonToken;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getUserToken() {
        return mUserToken;
    }

    private AppConfig() {

    }

    /**
     * Returns the single instance held by Hodler; the nested holder class is initialised on first
     * access, so the instance is created lazily and only once, by the JVM's class initialisation.
     */
    public static AppConfig newInstance() {
        return Hodler.INSTANCE;
    }

    public static class Hodler {
        public static final AppConfig INSTANCE = new AppConfig();
    }

    /**
     * 获取用户信息，有效性验证
     */
    private Map<String, Object> getUserData() throws UserDataGetFailedException {
        // The router result is cast to a String-keyed map. Each check below casts a field to
        // CharSequence, so a field that is present but not text fails with ClassCastException, not
        // the checked exception.
        Object userData = AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        Map<String, Object> userInfo = (Map<String, Object>) userData;
        if (userInfo == null) {
            throw new UserDataGetFailedException("Failed to get user information.");
        }
        // There are six checks, and all must pass before the map is returned; the first empty or
        // absent field decides the message.
        if (TextUtils.isEmpty((CharSequence) userInfo.get("userId"))) {
            throw new UserDataGetFailedException("Failed to get user id.");
        }
        if (TextUtils.isEmpty((CharSequence) userInfo.get("userToken"))) {
            throw new UserDataGetFailedException("Failed to get user token.");
        }
        if (TextUtils.isEmpty((CharSequence) userInfo.get("phoneNum"))) {
            throw new UserDataGetFailedException("Failed to get user phone number.");
        }
        if (TextUtils.isEmpty((CharSequence) userInfo.get("userName"))) {
            throw new UserDataGetFailedException("Failed to get user name .");
        }
        if (TextUtils.isEmpty((CharSequence) userInfo.get("avatar"))) {
            throw new UserDataGetFailedException("Failed to get user avatar .");
        }
        if (TextUtils.isEmpty((CharSequence) userInfo.get("personToken"))) {
            throw new UserDataGetFailedException("Failed to get user personToken .");
        }
        return userInfo;
    }
}
