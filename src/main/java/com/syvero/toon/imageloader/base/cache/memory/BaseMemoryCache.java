/*
 * Bitmaps sit in one synchronized map behind the Reference that createReference returns, so
 * subclasses decide how strongly they are held.
 */
package com.syvero.toon.imageloader.base.cache.memory;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Memory cache holding its bitmaps through references that subclasses choose.
 */
public abstract class BaseMemoryCache implements MemoryCache {

	private final Map<String, Reference<Bitmap>> softMap = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

	@Override
	public Bitmap get(String key) {
		Reference<Bitmap> reference = softMap.get(key);
		// Gives null both for an unknown key and for a key whose bitmap has been collected; such
		// stale keys stay in the map until removed.
		return reference == null ? null : reference.get();
	}

	@Override
	public boolean put(String key, Bitmap value) {
		// Always reports success and replaces any earlier reference for the key.
		softMap.put(key, createReference(value));
		return true;
	}

	@Override
	public Bitmap remove(String key) {
		Reference<Bitmap> reference = softMap.remove(key);
		return reference == null ? null : reference.get();
	}

	@Override
	public Collection<String> keys() {
		// Iterating a synchronizedMap view requires holding the map's lock, and the copy gives
		// callers a snapshot that can include keys of collected bitmaps.
		synchronized (softMap) {
			return new HashSet<String>(softMap.keySet());
		}
	}

	@Override
	public void clear() {
		softMap.clear();
	}

	protected abstract Reference<Bitmap> createReference(Bitmap value);
}
