/*
 * Declares a deprecated disk-cache contract keyed by image URI. It has the same seven methods as
 * DiskCache: fetch a cached File, save a stream or a Bitmap, remove, clear and close.
 */
package com.syvero.toon.imageloader.base.cache.disc;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@Deprecated
public interface DiscCacheAware {

	void clear();

	File get(String imageUri);

	File getDirectory();

	void close();

	boolean remove(String imageUri);

	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener) throws IOException;

	boolean save(String imageUri, Bitmap bitmap) throws IOException;
}
