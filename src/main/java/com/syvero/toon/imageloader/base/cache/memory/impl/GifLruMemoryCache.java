/*
 * Every method is synchronized on the instance, so size always matches the entries in the map.
 */
package com.syvero.toon.imageloader.base.cache.memory.impl;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Drawable cache limited to maxSize bytes, evicting the least recently used entries first.
 */
public class GifLruMemoryCache {

	/**
	 * The third argument, true, selects access order, so get moves an entry to the end and
	 * iteration starts at the least recently used entry.
	 */
	private final LinkedHashMap<String, Drawable> map = new LinkedHashMap<String, Drawable>(0, 0.75f, true);
	private final int maxSize;
	private int size;

	public GifLruMemoryCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.maxSize = maxSize;
	}

	public final synchronized Drawable get(String key) {
		return map.get(key);
	}

	public final synchronized boolean put(String key, Drawable value) {
		// The new value is counted before the old one is subtracted, and eviction then runs from
		// the oldest entry. For example, with maxSize 100 holding A(40) and B(40), putting C(40)
		// gives 120 and removes A, leaving 80. An entry larger than maxSize evicts everything,
		// itself included.
		size += sizeOf(value);
		Drawable previous = map.put(key, value);
		if (previous != null) {
			size -= sizeOf(previous);
		}
		Iterator<Map.Entry<String, Drawable>> it = map.entrySet().iterator();
		while (size > maxSize && it.hasNext()) {
			Map.Entry<String, Drawable> eldest = it.next();
			size -= sizeOf(eldest.getValue());
			it.remove();
		}
		return true;
	}

	public final synchronized Drawable remove(String key) {
		Drawable previous = map.remove(key);
		if (previous != null) {
			size -= sizeOf(previous);
		}
		return previous;
	}

	public synchronized Collection<String> keys() {
		return new HashSet<String>(map.keySet());
	}

	public synchronized void clear() {
		map.clear();
		size = 0;
	}

	/**
	 * A null value throws NullPointerException here.
	 */
	private int sizeOf(Drawable value) {
		if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
			return ((BitmapDrawable) value).getBitmap().getByteCount();
		}
		// Drawables without an intrinsic size report -1, so -1 × -1 × 4 counts as 4, while -1 × 50
		// × 4 = -200 is raised to the floor of 1.
		return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4);
	}
}
