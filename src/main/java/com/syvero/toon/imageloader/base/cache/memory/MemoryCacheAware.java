/*
 * Deprecated generic form of the memory-cache contract, with the key and value types left as
 * parameters.
 */
package com.syvero.toon.imageloader.base.cache.memory;

import java.util.Collection;

@Deprecated
public interface MemoryCacheAware<K, V> {
	boolean put(K key, V value);

	V get(K key);

	V remove(K key);

	Collection<K> keys();

	void clear();
}
