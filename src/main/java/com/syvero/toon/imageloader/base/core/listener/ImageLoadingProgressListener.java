package com.syvero.toon.imageloader.base.core.listener;

import android.view.View;

/**
 * Intercept the image loading progress
 */
public interface ImageLoadingProgressListener {

	/**
	 * Called as loading advances. current counts progress out of total.
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
