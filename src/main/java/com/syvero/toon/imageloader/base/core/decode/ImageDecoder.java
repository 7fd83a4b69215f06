/*
 * Contract that turns an ImageDecodingInfo into a Bitmap and may fail with IOException.
 */
package com.syvero.toon.imageloader.base.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

public interface ImageDecoder {

	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
