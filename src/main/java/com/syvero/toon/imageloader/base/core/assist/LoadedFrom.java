package com.syvero.toon.imageloader.base.core.assist;

/** Indicates the source a loaded Bitmap came from. */
public enum LoadedFrom {

    /**
     * Fetched by download rather than found in the disk or memory cache.
     */
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
