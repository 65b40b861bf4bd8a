/*
 * Declares a suspending disk lookup by key and a bulk write.
 */
package com.ll.avatar.lib.cache

/**
 * 磁盘缓存
 */
interface DiskCache<K, T> {

    suspend fun get(key: K): T?
    suspend fun putAll(dataMap: Map<K, T>)

}
