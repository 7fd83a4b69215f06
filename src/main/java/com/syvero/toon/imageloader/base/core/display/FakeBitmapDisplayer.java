/*
 * BitmapDisplayer whose display method is empty, so using it leaves the ImageAware target
 * untouched whatever bitmap or source is passed.
 */
package com.syvero.toon.imageloader.base.core.display;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.core.assist.LoadedFrom;
import com.syvero.toon.imageloader.base.core.imageaware.ImageAware;

public final class FakeBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Do nothing
	}
}
