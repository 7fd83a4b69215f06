/*
 * Tracks a process-wide router preparation status and a queue of listeners for it. The status
 * starts at INIT and is meant to hold one of the four constants. A listener registered while the
 * status is OK gets onSuccess immediately and is also queued. A listener already in the queue is
 * not added again.
 */
package com.syvero.content.business.tnetwork.ipaddress;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * http路由类
 */

public class RouterManager {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({INIT, GETTING, OK, FAILED})
    public @interface Status {
    }

    public static final int INIT = 143;
    public static final int GETTING = 144;
    public static final int OK = 145;
    public static final int FAILED = 146;



    /**
     * volatile, so getStatus and addRouterListener see the latest write from any thread.
     */
    private static volatile int mStatus = INIT;
    /**
     * Static, so queued listeners stay referenced until they are removed; membership is decided
     * with equals.
     */
    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<>();

    private static String tempToonType;
    private static String tempUserId;
    private static String tempUserToken;

    private static void clearTempInfo(){
        tempToonType = null;
        tempUserId = null;
        tempUserToken = null;
    }

    public static int getStatus() {
        return mStatus;
    }

    /**
     * 注册状态监听器
     */
    public static void addRouterListener(RouterPrepareListener listener) {
        // The immediate callback runs on the caller's thread, before the listener is queued.
        if (mStatus == OK && listener != null) {
            listener.onSuccess();
        }
        if (listener != null && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    /**
     * 注销状态监听器
     */
    public static void removeRouterListener(RouterPrepareListener listener) {
        // On ConcurrentLinkedQueue, remove deletes a single matching element.
        if (listener != null && mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    public interface RouterPrepareListener {
        void onSuccess();

        void onFailed();
    }

}
