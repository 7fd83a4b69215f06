/*
 * Contract that transforms one Bitmap and returns the resulting Bitmap.
 */
package com.syvero.toon.imageloader.base.core.process;

import android.graphics.Bitmap;

public interface BitmapProcessor {

	Bitmap process(Bitmap bitmap);
}
