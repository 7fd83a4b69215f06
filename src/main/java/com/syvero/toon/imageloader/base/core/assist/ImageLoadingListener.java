/*
 * Callbacks for the stages of an image load: started, failed with a FailReason, completed with the
 * loaded Bitmap, or cancelled. Each receives the URI and the target View.
 */
package com.syvero.toon.imageloader.base.core.assist;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
