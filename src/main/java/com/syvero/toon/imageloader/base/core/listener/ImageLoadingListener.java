/*
 * Loading callbacks in the listener package. It has the same four methods as the assist-package
 * ImageLoadingListener and takes FailReason from assist.
 */
package com.syvero.toon.imageloader.base.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.syvero.toon.imageloader.base.core.assist.FailReason;

public interface ImageLoadingListener {

	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
