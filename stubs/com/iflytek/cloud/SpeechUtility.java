/*
 * Stand-in for the iFlytek speech SDK's set-up (com.iflytek.cloud.SpeechUtility): keeps the
 * parameters ("appid=...") it was created with.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility sUtility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        sUtility = new SpeechUtility(params);
        return sUtility;
    }
}
