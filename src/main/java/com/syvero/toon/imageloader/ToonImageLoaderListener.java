/*
 * Callback interface for one image load, reporting start, completion with the Bitmap, failure or
 * cancellation, each with its path and view.
 */
package com.syvero.toon.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Description：对外统一的刷新UI的管理类，ImageLoader的监听类
 */


public interface ToonImageLoaderListener {

    void onLoadingCancelled(String path, View view);

    void onLoadingComplete(String path, View view, Bitmap bt);

    void onLoadingFailed(String path, View view);

    void onLoadingStarted(String path, View view);
}
