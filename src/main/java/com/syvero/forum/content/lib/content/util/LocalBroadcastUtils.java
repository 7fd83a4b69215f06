/*
 * Wraps LocalBroadcastManager for sending in-process broadcasts and registering a single callback
 * receiver per instance. Each send or register call stores the manager in a field. Registering
 * also keeps the receiver, and unregisterReceiver() later releases that stored pair. The
 * two-argument overload releases any receiver and manager the caller kept from earlier return
 * values.
 */
package com.syvero.forum.content.lib.content.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

public class LocalBroadcastUtils {
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mLocalReceiver;

    /**
     * 详情刷新信息广播
     */
    public static final String DETAIL_REFRESH = "com.syvero.content.DetailRefresh";

    /**
     * 获取本地广播
     *
     * @param mContext
     * @return
     */
    private LocalBroadcastManager getLocalBroadcastManager(Context mContext) {
        // A null context yields null, which makes both public callers return null without acting.
        // Otherwise the stored manager is returned, or, when none is stored, the process-wide
        // LocalBroadcastManager instance for that context. Callers then store the result
        // themselves.
        if (mContext == null) {
            return null;
        } else {
            if (mLocalBroadcastManager == null) {
                return LocalBroadcastManager.getInstance(mContext);
            }
        }
        return mLocalBroadcastManager;
    }

    /**
     * 发送本地广播
     *
     * @param appContext
     */
    public LocalBroadcastManager sendLocalBroadcast(Context appContext, Intent it, String action) {
        // Nothing is sent, and null is returned, when the context is null or the action is empty.
        // The action is written into the caller's own intent before sending, so the intent must be
        // non-null.
        if (appContext != null) {
            if (!TextUtils.isEmpty(action)) {
                mLocalBroadcastManager = getLocalBroadcastManager(appContext);
                it.setAction(action);
                if (mLocalBroadcastManager != null) {
                    mLocalBroadcastManager.sendBroadcast(it);
                    return mLocalBroadcastManager;
                }
            }
        }
        return null;
    }

    /**
     * 注册本地广播
     * @param appContext
     * @param action
     * @param localBroadcastReciveInterface
     */
    public BroadcastReceiver registerReceiver(Context appContext, String action, final LocalBroadcastReciveInterface localBroadcastReciveInterface) {
        // Returns null without registering when the context is null or the action is empty. The
        // filter matches only the single given action.
        if (appContext != null) {
            if (!TextUtils.isEmpty(action)) {
                mLocalBroadcastManager = getLocalBroadcastManager(appContext);
                if (mLocalBroadcastManager != null) {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(action);
                    // Each call replaces mLocalReceiver. Only the latest one can be released by
                    // unregisterReceiver(); earlier ones need the receiver this method returned. A
                    // null callback makes the receiver ignore broadcasts.
                    mLocalReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (localBroadcastReciveInterface != null) {
                                localBroadcastReciveInterface.onReceive(context, intent);
                            }
                        }
                    };
                    mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
                    return mLocalReceiver;
                }
            }
        }
        return null;
    }

    public interface LocalBroadcastReciveInterface {
        public void onReceive(Context context, Intent intent);
    }

    /**
     * Both fields are cleared after unregistering, so a second call does nothing until
     * registerReceiver runs again.
     */
    public void unregisterReceiver() {
        if (mLocalReceiver != null && mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
            mLocalReceiver = null;
            mLocalBroadcastManager = null;
        }
    }


    /**
     * Either argument being null skips unregistering silently.
     */
    public void unregisterReceiver(BroadcastReceiver receiver,LocalBroadcastManager manager){
        if(receiver!=null && manager!=null){
            manager.unregisterReceiver(receiver);
        }
    }

}
