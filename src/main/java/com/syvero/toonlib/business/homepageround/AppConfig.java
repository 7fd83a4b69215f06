/*
 * Caches the signed-in user's profile in one shared instance. init pulls a map from the router
 * path toon/TUserProvider/getUserInfo through getUserData, which throws UserDataGetFailedException
 * unless the map exists and all six fields are non-empty. init then copies those fields for the
 * getters. Getters return null until init first succeeds, and a failed init leaves previously
 * stored values in place because the exception is thrown before any assignment.
 */
package com.syvero.toonlib.business.homepageround;

import android.text.TextUtils;

import com.syvero.toonlib.business.homepageround.exception.UserDataGetFailedException;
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
     * Copies userId, phoneNum, personToken, userName, avatar and userToken, all of which
     * getUserData requires to be non-empty.
     */
    public void init() throws Exception {
        Map<String, Object> userData = getUserData();
        if (userData != null) {
            mUserId = (String) userData.get("userId");
            mMobile = (String) userData.get("phoneNum");
            mPersonToken = (String) userData.get("personToken");
            mUserName = (String) userData.get("userName");
            mAvatar = (String) userData.get("avatar");
            mUserToken = (String) userData.get("userToken");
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
     * Returns the same holder-created object on every call despite the name, so all callers share
     * one set of cached fields.
     */
    public static AppConfig newInstance() {
        return Hodler.INSTANCE;
    }

    /**
     * The nested class defers creating INSTANCE until it is first touched, and JVM class
     * initialisation makes that happen once even across threads.
     */
    public static class Hodler {
        public static final AppConfig INSTANCE = new AppConfig();
    }

    /**
     * 获取用户信息
     */
    private Map<String, Object> getUserData() throws UserDataGetFailedException {
        // The result is cast without a check; a value that is not a Map fails here with
        // ClassCastException, which init passes on because it declares Exception.
        Map<String, Object> value = (Map<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        if (value != null) {
            // TextUtils.isEmpty is true for null or zero length. The checks run in a fixed order,
            // so a map missing both userId and avatar reports the user id failure.
            if (TextUtils.isEmpty((CharSequence) value.get("userId"))) {
                throw new UserDataGetFailedException("Failed to get user id.");
            }

            if (TextUtils.isEmpty((CharSequence) value.get("userToken"))) {
                throw new UserDataGetFailedException("Failed to get user token.");
            }

            if (TextUtils.isEmpty((CharSequence) value.get("phoneNum"))) {
                throw new UserDataGetFailedException("Failed to get user phone number.");
            }

            if (TextUtils.isEmpty((CharSequence) value.get("userName"))) {
                throw new UserDataGetFailedException("Failed to get user name .");
            }

            if (TextUtils.isEmpty((CharSequence) value.get("avatar"))) {
                throw new UserDataGetFailedException("Failed to get user avatar .");
            }

            if (TextUtils.isEmpty((CharSequence) value.get("personToken"))) {
                throw new UserDataGetFailedException("Failed to get user personToken .");
            }

            return value;
        } else {
            throw new UserDataGetFailedException("Failed to get user information.");
        }
    }

}
