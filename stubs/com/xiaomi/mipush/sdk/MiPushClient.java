/*
 * Stand-in for the Xiaomi push SDK's MiPushClient, which no registry here serves. There is no
 * MIUI push service on this device: it is never chosen, and calls are only logged.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush");
    }

    public static void enablePush(Context context) {
        Logger.log("enablePush");
    }

    public static void disablePush(Context context) {
        Logger.log("disablePush");
    }
}
