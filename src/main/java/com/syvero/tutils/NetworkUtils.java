/*
 * Reports whether a network is connected, as seen by the system connectivity service.
 */
package com.syvero.tutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Whether the device has a connected network right now.
     */
    public static boolean isNetworkAvailable(Context context) {
        // Going through the application context means any Context, an activity included, can be
        // passed.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and counts as offline. So does a network that exists but is
        // not yet connected.
        return info != null && info.isConnected();
    }
}
