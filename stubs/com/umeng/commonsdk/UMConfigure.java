/*
 * Stand-in for the UMeng common SDK's UMConfigure (com.umeng.commonsdk), which no registry here
 * serves: keeps the app key and channel the app starts it with.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String sAppKey;
    private static String sChannel;

    /**
     * The device type and push secret are ignored here, while UMeng uses the secret for its push
     * service.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sAppKey = appKey;
        sChannel = channel;
    }

    public static String getAppKey() {
        return sAppKey;
    }
}
