/*
 * Contract for an in-memory Bitmap cache keyed by string, with put, get, remove, key listing and
 * clear.
 */
package com.syvero.toon.imageloader.base.cache.memory;

import android.graphics.Bitmap;

import java.util.Collection;

public interface MemoryCache {
	
	boolean put(String key, Bitmap value);

	Bitmap get(String key);

	Bitmap remove(String key);

	Collection<String> keys();

	void clear();

}
