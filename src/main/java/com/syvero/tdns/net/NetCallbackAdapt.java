/*
 * Base callback whose onResponse does nothing and whose onFailure only logs, so a subclass
 * overrides just the methods it needs.
 */
package com.syvero.tdns.net;

import com.syvero.tdns.utils.ALog;

import java.util.Locale;

public class NetCallbackAdapt<T> implements  NetCallback<T>{

    private final static String TAG = "NetCallbackAdapt";

    @Override
    public void onResponse(T result) {

    }

    @Override
    public void onFailure(int errorCode, String errorMsg,Throwable t) {
        ALog.e(TAG,String.format(Locale.getDefault(),
                "NetCallbackAdapt onFailure errorCode: %d errorMsg: %s.",errorCode,errorMsg),t);
    }
}
