/*
 * Checks network availability and shows a network-error prompt when it is down, returning the
 * availability flag either way. The second overload stays silent for one specific scheme URL;
 * inner_url is only read, and so must be non-null, when the network is unavailable.
 */
package com.syvero.toonauth.authentication.utils;

import android.content.Context;

import base.utils.CSTAuthModuleToastUtil;

import com.syvero.toonauth.R;

public class CheckNetUtil {
    public static boolean getNetStatus(Context con){
        boolean netisOK = NetWorkUtils.isNetworkAvailable(con);
        if(!netisOK){
            CSTAuthModuleToastUtil.showTextViewPrompt(con.getResources().getString(R.string.net_error));
        }
        return netisOK;
    }
    public static boolean getNetStatus(Context con,String inner_url){
        boolean netisOK = NetWorkUtils.isNetworkAvailable(con);
        if(!netisOK){
            if(inner_url.contains("toon://municipalWallet/authorizedbybus")){
                return netisOK;
            }else {
                CSTAuthModuleToastUtil.showTextViewPrompt(con.getResources().getString(R.string.net_error));
            }

        }
        return netisOK;
    }
}
