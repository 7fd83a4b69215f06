/*
 * Contract for showing a loaded Bitmap in an ImageAware target, told whether it came from the
 * network, the disc cache or memory.
 */
package com.syvero.toon.imageloader.base.core.display;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.core.assist.LoadedFrom;
import com.syvero.toon.imageloader.base.core.imageaware.ImageAware;

public interface BitmapDisplayer {

	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
