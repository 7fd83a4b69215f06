/*
 * Handler that keeps its owner only through a weak reference.
 */
package com.syvero.content.business.dependencies.widgets.voice;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * The voice player's handler for its delayed steps; it holds its owner only weakly, so steps still
 * queued do not keep the owner alive.
 */
public class MessageHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one, such as the main thread.
     */
    public MessageHandler(T owner) {
        mOwner = new WeakReference<>(owner);
    }
}
