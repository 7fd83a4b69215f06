/*
 * Static helpers for the soft keyboard and for the device's IPv4 address. The keyboard methods all
 * obtain the InputMethodManager through imm.
 */
package com.syvero.content.business.util.old;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Keyboard and device helpers of the content layer.
 */
public class SysUtils {

    public static void showSoftInput(Context context, View view) {
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        imm(context).hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Does nothing when no view has focus, because there is no window token to hide the keyboard
     * from.
     */
    public static void dismissKeyBoard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSoftInput(activity, focus.getWindowToken());
        }
    }

    /** The device's first IPv4 address that is not the loopback, or "" without one. */
    public static String getPhoneIp() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first match is returned, so which address wins depends on that order.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
