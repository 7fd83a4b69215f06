/*
 * Handler that holds its owner only through a WeakReference, so queued messages do not keep the
 * owner reachable. handleMessage is final and forwards each message to handleMyMessage, which
 * subclasses override, only while the owner has not been collected.
 */
package com.calsatec.chat.utils;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MessageHandler<T> extends Handler {
    private WeakReference<T> mActivity;

    public MessageHandler(T t) {
        mActivity = new WeakReference<T>(t);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Once the owner is collected, messages are silently dropped.
        if (mActivity.get() != null) {
            handleMyMessage(msg);
        }
    }

    public void handleMyMessage(Message msg) {

    }
}
