/*
 * Memory cache that hands BaseMemoryCache a WeakReference for each stored Bitmap, so the garbage
 * collector may reclaim an entry once nothing else holds it.
 */
package com.syvero.toon.imageloader.base.cache.memory.impl;

import android.graphics.Bitmap;

import com.syvero.toon.imageloader.base.cache.memory.BaseMemoryCache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class WeakMemoryCache extends BaseMemoryCache {

	@Override
	protected Reference<Bitmap> createReference(Bitmap value) {
		return new WeakReference<Bitmap>(value);
	}
}
