/*
 * Exposes UnlimitedDiskCache under this package, passing each constructor's arguments unchanged to
 * the superclass: a cache directory, an optional reserve directory and an optional file name
 * generator. It adds no behavior of its own.
 */
package com.syvero.toon.imageloader;

import com.syvero.toon.imageloader.base.cache.disc.impl.UnlimitedDiskCache;
import com.syvero.toon.imageloader.base.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Description：对外图片加载框架的磁盘缓存的默认实现基类
 */


public class ToonUnlimitedDiskCache extends UnlimitedDiskCache {
    public ToonUnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }

    public ToonUnlimitedDiskCache(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
    }

    public ToonUnlimitedDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, reserveCacheDir, fileNameGenerator);
    }
}
