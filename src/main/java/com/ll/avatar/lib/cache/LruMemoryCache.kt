/*
 * Implements MemoryCache on Android's LruCache, which holds at most capacity entries (100 by
 * default), and reports each removed key to a single callback.
 */
package com.ll.avatar.lib.cache

import android.util.LruCache

class LruMemoryCache<K, T>(private val capacity: Int = 100) : MemoryCache<K, T> {
    private var entryRemoveBlock: ((key: K) -> Unit)? = null

    private val cache = object : LruCache<K, T>(capacity) {
        // LruCache calls this on eviction, on explicit removal and when put replaces a value, so
        // the callback also fires when a key is overwritten.
        override fun entryRemoved(evicted: Boolean, key: K, oldValue: T, newValue: T) {
            entryRemoveBlock?.invoke(key)
        }
    }

    override fun get(key: K): T? {
        return cache.get(key)
    }

    override fun put(key: K, data: T) {
        cache.put(key, data)
    }

    /**
     * Only the last block registered is kept.
     */
    override fun invokeOnCacheRemoved(entryRemoveBlock: (key: K) -> Unit) {
        this.entryRemoveBlock = entryRemoveBlock
    }

    override fun clear() {
        cache.evictAll()
    }
}
