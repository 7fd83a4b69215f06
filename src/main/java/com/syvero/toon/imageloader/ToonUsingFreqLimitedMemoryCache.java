/*
 * Exposes UsingFreqLimitedMemoryCache under this package and passes the size limit straight to the
 * superclass constructor.
 */
package com.syvero.toon.imageloader;

import com.syvero.toon.imageloader.base.cache.memory.impl.UsingFreqLimitedMemoryCache;

/**
 * Description：内存缓存的默认类
 */


public class ToonUsingFreqLimitedMemoryCache extends UsingFreqLimitedMemoryCache {
    public ToonUsingFreqLimitedMemoryCache(int sizeLimit) {
        super(sizeLimit);
    }
}
