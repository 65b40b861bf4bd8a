/*
 * Declares a synchronous key-value memory cache with a removal callback.
 */
package com.ll.avatar.lib.cache

/**
 * 内存缓存
 */
interface MemoryCache<K, T> {
    fun get(key: K): T?
    fun put(key: K, data: T)
    fun invokeOnCacheRemoved(entryRemoveBlock: ((key: K) -> Unit))
    fun clear()
}
