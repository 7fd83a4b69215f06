/*
 * Stand-in for the Meizu push SDK's PushManager, which no registry here serves. Without the
 * Meizu push service no push id is issued; the calls change nothing.
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    /**
     * Always null here and no push id is ever issued, while the Meizu SDK returns the id the push
     * service gave after register.
     */
    public static String getPushId(Context context) {
        return null;
    }

    public static void register(Context context, String appId, String appKey) {
    }

    public static void unRegister(Context context, String appId, String appKey) {
    }

    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
    }
}
