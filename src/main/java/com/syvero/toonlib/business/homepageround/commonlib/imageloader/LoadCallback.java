/*
 * Image load callback: subclasses must implement onLoadReady, while the start, failure and cancel
 * hooks do nothing by default.
 */
package com.syvero.toonlib.business.homepageround.commonlib.imageloader;

import android.graphics.Bitmap;

public abstract class LoadCallback {

	public void onLoadStart() {
	}

	public void  onLoadFailed(Throwable e) {
	}

	public  void onLoadCanceled() {
	}
	public  abstract  void onLoadReady(Bitmap resource) ;
}
