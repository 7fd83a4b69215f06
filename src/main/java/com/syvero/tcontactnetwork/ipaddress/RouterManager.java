/*
 * Keeps a route-preparation status and a queue of listeners waiting to hear when routing is ready.
 * All of this state is static, so every caller shares the same status and queue.
 */
package com.syvero.tcontactnetwork.ipaddress;

import java.util.concurrent.ConcurrentLinkedQueue;

public class RouterManager {

    private static volatile Status                          mStatus   = Status.Init;


    private static ConcurrentLinkedQueue<RouterPrepareListener> mListener = new ConcurrentLinkedQueue<>();

    public static Status getStatus() {
        return mStatus;
    }

    public static void addRouterListener(RouterPrepareListener listener) {
        // A listener added while the status is already Ok is notified at once, and it is still
        // queued below.
        if (mStatus == Status.Ok && listener != null) {
            listener.onSuccess();
        }

        // contains compares with equals, so the same listener is queued only once.
        if (listener != null && !mListener.contains(listener)) {
            mListener.add(listener);
        }
    }

    public static void removeRouterListener(RouterPrepareListener listener) {
        if (listener != null && mListener.contains(listener)) {
            mListener.remove(listener);
        }
    }

    /**
     * 路由匹配监听器
     */
    public interface RouterPrepareListener {
        void onSuccess();

        void onFailed();
    }


    public enum Status {
        Init, Getting, Ok, Failed
    }


}
