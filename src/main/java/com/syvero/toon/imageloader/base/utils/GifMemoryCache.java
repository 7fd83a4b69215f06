/*
 * Process-wide singleton that wraps a GifLruMemoryCache of Drawables keyed by string. getInstance
 * creates it lazily with double-checked locking on a volatile field. The constructor sizes the
 * cache through createMemoryCache(0), which gives one eighth of the app's memory class in bytes.
 * put, get, remove, keys and clear pass straight through to that one cache.
 */
package com.syvero.toon.imageloader.base.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.syvero.toon.imageloader.base.cache.memory.impl.GifLruMemoryCache;
import com.syvero.tutils.TAppManager;

import java.util.Collection;

public class GifMemoryCache {
	private static volatile GifMemoryCache mInstance;

	private final GifLruMemoryCache mMemoryCache;

	private GifMemoryCache() {
		if (mInstance != null) {
			// Refuses a second construction; normally the private constructor is reached only from
			// getInstance while it holds the class lock.
			throw new IllegalStateException("Already initialized.");
		}
		mMemoryCache = createMemoryCache(0);
	}

	public static GifMemoryCache getInstance() {
		// Reading the volatile field once into a local keeps the already-initialized path to a
		// single volatile read.
		GifMemoryCache result = mInstance;
		if (result == null) {
			synchronized (GifMemoryCache.class) {
				result = mInstance;
				if (result == null) {
					result = new GifMemoryCache();
					mInstance = result;
				}
			}
		}
		return result;
	}

	/**
	 * 创建Gif内存缓存，大小为0时按可用内存的1/8计算
	 */
	public static GifLruMemoryCache createMemoryCache(int memoryCacheSize) {
		Context context = TAppManager.getContext();
		if (memoryCacheSize == 0) {
			ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
			int memoryClass = am.getMemoryClass();
			// Apps declaring largeHeap use the larger memory class, which can only be queried from
			// API 11 on.
			if (hasHoneycomb() && isLargeHeap(context)) {
				memoryClass = getLargeMemoryClass(am);
			}
			// Memory class is in megabytes; for example, 64 gives 1024*1024*64/8 = 8388608 bytes,
			// so about 8 MB.
			memoryCacheSize = 1024 * 1024 * memoryClass / 8;
		}
		return new GifLruMemoryCache(memoryCacheSize);
	}

	/**
	 * @return true if current SDK version is greater then 10
	 */
	private static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static boolean isLargeHeap(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static int getLargeMemoryClass(ActivityManager am) {
		return am.getLargeMemoryClass();
	}

	public boolean put(String key, Drawable value) {
		return mMemoryCache.put(key, value);
	}

	public Drawable get(String key) {
		return mMemoryCache.get(key);
	}

	public Drawable remove(String key) {
		return mMemoryCache.remove(key);
	}

	public Collection<String> keys() {
		return mMemoryCache.keys();
	}

	public void clear() {
		mMemoryCache.clear();
	}
}
