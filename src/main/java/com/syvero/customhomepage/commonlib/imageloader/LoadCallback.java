/*
 * Receives image load events; only onLoadReady must be overridden, and the other hooks do nothing
 * by default.
 */
package com.syvero.customhomepage.commonlib.imageloader;

import android.graphics.Bitmap;

public abstract class LoadCallback {
    public void onLoadStart(){};
    public void onLoadFailed(Throwable e){};
    public void onLoadCanceled(){};
    public abstract void onLoadReady(Bitmap bitmap);
}
