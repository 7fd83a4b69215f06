/*
 * Stores and reads one card token string in a private SharedPreferences file through a lazily
 * created singleton. The first getInstance call takes the app context from InitService and opens
 * the file and one editor, which are kept in static fields. getCardToken returns an empty string
 * when no non-empty token can be read.
 */
package com.syvero.tsearchnet.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tsearchnet.InitService;

public class SharedPreferencesUtil {

    private static final String SH_DATA_NAME = "tnetwork_data";

    /**
     * Volatile, so that double-checked locking publishes the fully built instance to other
     * threads.
     */
    private static volatile SharedPreferencesUtil uniqueInstance;
    private static final String CARD_TOKEN = "cardToken";

    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    public static SharedPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    Context context = InitService.getInstance().getAppContext();
                    if (context != null) {
                        saveInfo = context.getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                        saveEditor = saveInfo.edit();
                    }
                    // The instance is created even when the context is null, and then saveInfo and
                    // saveEditor stay unset.
                    uniqueInstance = new SharedPreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    private SharedPreferencesUtil() {
        // Throws if an instance already exists, so the singleton stays unique.
        if (uniqueInstance != null) {
            throw new IllegalArgumentException("SharePreference must unique！");
        }
    }

    public boolean putCardToken(String cardToken) {
        saveEditor.putString(CARD_TOKEN, cardToken);
        // commit writes synchronously and returns whether the write succeeded.
        return saveEditor.commit();
    }

    public String getCardToken() {
        String cardToken = "";
        if (saveInfo != null) {
            cardToken = saveInfo.getString(CARD_TOKEN, null);
            // A missing key gives null, and both null and a stored empty value become "".
            if (TextUtils.isEmpty(cardToken)) {
                cardToken = "";
            }
        }
        return cardToken;
    }

}
