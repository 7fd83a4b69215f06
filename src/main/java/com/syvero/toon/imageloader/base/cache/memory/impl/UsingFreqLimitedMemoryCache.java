/*
 * The inherited map holds bitmaps only through weak references. The first put of a bitmap within
 * the limit also adds it to usingCounts, whose strong keys keep it alive, and get raises its
 * count. Every change to usingCounts and cacheSize happens while holding usingCounts' lock.
 */
package com.syvero.toon.imageloader.base.cache.memory.impl;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps strong references to bitmaps up to sizeLimit bytes; when full, the bitmap used least often
 * loses its strong reference first (it stays reachable weakly until collected).
 */
public class UsingFreqLimitedMemoryCache extends BaseMemoryCache {

	private final int sizeLimit;
	/**
	 * Bitmap to number of hits since it was stored; it is the only strong hold on cached bitmaps.
	 */
	private final Map<Bitmap, Integer> usingCounts = new HashMap<Bitmap, Integer>();
	private int cacheSize;

	public UsingFreqLimitedMemoryCache(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	@Override
	public boolean put(String key, Bitmap value) {
		// Bytes are counted as row bytes × height, and the same formula is used when a bitmap is
		// evicted or removed, so cacheSize stays consistent.
		int size = value.getRowBytes() * value.getHeight();
		synchronized (usingCounts) {
			// A bitmap larger than sizeLimit, or one already tracked, is stored only weakly and
			// leaves the count unchanged.
			if (size <= sizeLimit && !usingCounts.containsKey(value)) {
				while (cacheSize + size > sizeLimit) {
					Bitmap least = null;
					int leastCount = Integer.MAX_VALUE;
					// Picks the lowest count; on a tie the first entry in HashMap order wins. For
					// example, with limit 1000, A(400, 3 hits) and B(400, 0 hits), putting C(400)
					// gives 1200 and evicts B.
					for (Map.Entry<Bitmap, Integer> entry : usingCounts.entrySet()) {
						if (entry.getValue() < leastCount) {
							least = entry.getKey();
							leastCount = entry.getValue();
						}
					}
					usingCounts.remove(least);
					cacheSize -= least.getRowBytes() * least.getHeight();
				}
				usingCounts.put(value, 0);
				cacheSize += size;
			}
		}
		// The key is stored even when the bitmap was not tracked, so it can still be found while
		// the weak reference survives.
		return super.put(key, value);
	}

	@Override
	public Bitmap get(String key) {
		Bitmap value = super.get(key);
		if (value != null) {
			synchronized (usingCounts) {
				Integer count = usingCounts.get(value);
				// Untracked bitmaps, such as oversized ones, are returned without being counted.
				if (count != null) {
					usingCounts.put(value, count + 1);
				}
			}
		}
		return value;
	}

	@Override
	public Bitmap remove(String key) {
		// The bitmap is fetched before removal so that its bytes can be taken out of cacheSize.
		Bitmap value = super.get(key);
		if (value != null) {
			synchronized (usingCounts) {
				if (usingCounts.remove(value) != null) {
					cacheSize -= value.getRowBytes() * value.getHeight();
				}
			}
		}
		return super.remove(key);
	}

	@Override
	public void clear() {
		synchronized (usingCounts) {
			usingCounts.clear();
			cacheSize = 0;
		}
		super.clear();
	}

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		// Weak references let an evicted bitmap be collected once nothing else holds it.
		return new WeakReference<Bitmap>(value);
	}
}
