package com.syvero.toon.imageloader.base.core.display;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.core.assist.LoadedFrom;
import com.syvero.toon.imageloader.base.core.imageaware.ImageAware;

/**
 * Default displayer: puts the bitmap into the view as it is.
 */
public final class SimpleBitmapDisplayer implements BitmapDisplayer {

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(bitmap);
	}
}
