package com.syvero.toon.imageloader;

import com.syvero.toon.imageloader.base.cache.disc.DiskCache;

/**
 * Description：对外图片加载框架的磁盘缓存的基类
 */


public interface ToonDiskCache extends DiskCache {
}
