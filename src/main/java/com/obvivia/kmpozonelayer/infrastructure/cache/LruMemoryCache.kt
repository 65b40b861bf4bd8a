/*
 * Implements the in-memory cache on a cache4k Cache and passes get, put and clear straight through
 * to it. Entries expire a fixed time after they are written, and the number of entries is capped.
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

import io.github.reactivecircus.cache4k.Cache
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

class LruMemoryCache<K : Any, T : Any>(
    private val expireTime: Duration = 1.hours,
    private val cacheSize : Long = 100,
) : MemoryCache<K, T> {

    /**
     * By default entries last one hour and at most 100 are kept; get returns null for a key that
     * is missing or has expired.
     */
    private val cache = Cache.Builder<K, T>()
        .expireAfterWrite(expireTime)
        .maximumCacheSize(cacheSize)
        .build()

    override fun get(key: K): T? {
        return cache.get(key)
    }

    override fun put(key: K, data: T) {
        cache.put(key, data)
    }

    override fun clear() {
        cache.invalidateAll()
    }
}
