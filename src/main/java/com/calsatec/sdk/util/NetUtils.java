/*
 * Static queries of the device's network state through ConnectivityManager, using the application
 * context from TAppManager. The checks try Wi-Fi, then mobile, then Ethernet on API 13 and later.
 * A network counts only when its NetworkInfo exists, is available and is connected. Results are
 * returned as booleans, or as an ordinal of NetworkType.
 */
package com.calsatec.sdk.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.log.IMLog;

public class NetUtils {
    private static final String TAG = "net";
    /**
     * getNetworkType returns ordinals, so the declaration order fixes the values: NONE 0, WIFI 1,
     * MOBILE 2, CABLE 3. Reordering the constants changes what callers receive.
     */
    public static enum NetworkType {
        NONE, WIFI, MOBILE, CABLE
    }

    /**
     * check Network Connected
     *
     * @return true if an active network is available
     */
    public static boolean hasNetwork() {
        // Looks only at the active network and checks isAvailable rather than isConnected; it
        // returns false when there is no context or no active network.
        boolean result = false;

        Context context = TAppManager.getContext();
        if (context != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 检查网络连接
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                result = info.isAvailable();
            }
        }

        return result;
    }

    /**
     * check whether has data connected
     *
     * return true if any kind of network connected  
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean hasDataConnection() {
        // Starts as true and is cleared only when no type matches or an exception occurs, such as
        // a null context from TAppManager.
        boolean result = true;

        Context context = TAppManager.getContext();
        try {
            ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // check wifi
            NetworkInfo info = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isAvailable() && info.isConnected()) {
                IMLog.log_d(TAG, "has wifi connection");
            } else {
                // check mobile
                info = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (info != null && info.isAvailable() && info.isConnected()) {
                    IMLog.log_d(TAG, "has mobile connection");
                } else {
                    // check ethernet
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        info = con.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                        if (info != null && info.isAvailable() && info.isConnected()) {
                            IMLog.log_d(TAG, "has ethernet connection");
                            // result is still true at this point.
                            return result;
                        }
                    }
                    IMLog.log_d(TAG, "no data connection");
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    /**
     * whether wifi is connected
     *
     * @return true if wifi is connected
     */
    public static boolean isWifiConnected() {
        // Unlike hasDataConnection there is no try/catch here, so an exception from a null context
        // or manager reaches the caller.
        boolean result = true;

        ConnectivityManager con =
                (ConnectivityManager) TAppManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // check wifi
        NetworkInfo info = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isAvailable() && info.isConnected()) {
            IMLog.log_d(TAG, "wifi is connected");
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * whether mobile is connected
     *
     * @return true if mobile is connected
     */
    public static boolean isMobileConnected() {
        // Uses the same checks as the mobile branch of hasDataConnection, also without exception
        // handling.
        boolean result = false;

        ConnectivityManager con =
                (ConnectivityManager) TAppManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // check mobile
        NetworkInfo info = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && info.isAvailable() && info.isConnected()) {
            IMLog.log_d(TAG, "mobile is connected");
            result = true;
        }

        return result;
    }

    /**
     * whether ethernet is connected
     *
     * @return true if ethernet is connected
     */
    public static boolean isEthernetConnected() {
        Context context = TAppManager.getContext();
        // Below API 13 this always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // check ethernet
            ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = con.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            if (info != null && info.isAvailable() && info.isConnected()) {
                IMLog.log_d(TAG, "ethernet is connected");
                return true;
            }
        }

        return false;
    }

    /**
     * get network type
     *
     * @return ordinal of the connected {@link NetworkType}
     */
    public static int getNetworkType() {
        // Uses the same probing order as hasDataConnection, so a device with both Wi-Fi and mobile
        // connected reports WIFI. Any exception gives NONE.
        Context context = TAppManager.getContext();
        try {
            ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // check wifi
            NetworkInfo info = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isAvailable() && info.isConnected()) {
                IMLog.log_d(TAG, "has wifi connection");
                return NetworkType.WIFI.ordinal();
            } else {
                // check mobile
                info = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (info != null && info.isAvailable() && info.isConnected()) {
                    IMLog.log_d(TAG, "has mobile connection");
                    return NetworkType.MOBILE.ordinal();
                } else {
                    // check ethernet
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                        info = con.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
                        if (info != null && info.isAvailable() && info.isConnected()) {
                            IMLog.log_d(TAG, "has ethernet connection");
                            return  NetworkType.CABLE.ordinal();
                        }
                    }
                    IMLog.log_d(TAG, "no data connection");
                    return NetworkType.NONE.ordinal();
                }
            }
        } catch (Exception e) {
            return NetworkType.NONE.ordinal();
        }
    }
}
