/*
 * Guards a request on the network state and shows the networkError toast when there is none, so
 * callers only need to stop on false.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.app.Activity;

import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.transportation.R;
import com.syvero.tutils.ui.ToastUtil;

/**
 * Checks the network before a request and tells the user when there is none.
 */
public class CheckNetUtil {

    /** True when a network is there; otherwise prompts and gives false. */
    public static boolean getNetStatus(Activity activity) {
        if (NetWorkUtils.isNetworkAvailable(activity)) {
            return true;
        }
        ToastUtil.showTextViewPrompt(R.string.networkError);
        return false;
    }
}
