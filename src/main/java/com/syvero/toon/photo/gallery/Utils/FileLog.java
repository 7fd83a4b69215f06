/*
 * Sends gallery log messages to Android's Log under one fixed tag through static methods, and also
 * offers a lazily created shared instance.
 */
package com.syvero.toon.photo.gallery.Utils;

import android.util.Log;

public class FileLog {
    private volatile static FileLog Instance = null;

    /**
     * The volatile field is read once outside the lock and again inside it, so concurrent first
     * callers still create only one instance.
     */
    public static FileLog getInstance() {
        FileLog localInstance = Instance;
        if (localInstance == null) {
            synchronized (FileLog.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new FileLog();
                }
            }
        }
        return localInstance;
    }

    public static void e(String message, Throwable exception) {
        Log.e("gallery", message, exception);
    }

    public static void e(String message) {
        Log.e("gallery", message);
    }

    /**
     * Prints the stack trace directly rather than passing it to Log with the gallery tag.
     */
    public static void e(Throwable e) {
        e.printStackTrace();
    }

    public static void d(String message) {
        Log.d("gallery", message);
    }

    public static void w(String message) {
        Log.w("gallery", message);
    }
}
