/*
 * Stores the logged-in user id and a card token in the private "toon_user_data" preferences
 * through a lazily created singleton. getInstance must run first, because it opens the preferences
 * and the one shared editor that every other method uses. Each put or remove commits synchronously
 * and returns whether the write succeeded.
 */
package com.syvero.tcard.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.AppContextUtils;

public class TCardSPUtil {

    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private static final String SH_DATA_NAME = "toon_user_data";
    private static final String LOGIN_USERID = "userId";
    private static final String DEVECE_ID = "decviceid";
    private static final String CARD_TOKEN = "cardToken";

    //建立单例
    private volatile static TCardSPUtil uniqueInstance;
    private TCardSPUtil() {
    }

    public static TCardSPUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (TCardSPUtil.class) {
                if (uniqueInstance == null) {
                    // Both static fields are set before the volatile instance is published, so a
                    // thread that sees a non-null instance also sees them.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new TCardSPUtil();
                }
            }
        }
        return uniqueInstance;
    }

    public boolean removeUserid() {
        saveEditor.remove(LOGIN_USERID);
        return saveEditor.commit();
    }

    public boolean putUserId(String value) {
        saveEditor.putString(LOGIN_USERID, value);
        return saveEditor.commit();
    }

    public String getUserId() {
        String userId = null;
        // An empty stored string is reported as null, so callers only need a null check.
        if (!TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
            userId = saveInfo.getString(LOGIN_USERID, null);
        }
        return userId;
    }

    public boolean putCardToken(String value) {
        saveEditor.putString(CARD_TOKEN, value);
        return saveEditor.commit();
    }

    public String getCardToken() {
        String cardToken = null;
        if (!TextUtils.isEmpty(saveInfo.getString(CARD_TOKEN, null))) {
            cardToken = saveInfo.getString(CARD_TOKEN, null);
        }
        return cardToken;
    }

}
