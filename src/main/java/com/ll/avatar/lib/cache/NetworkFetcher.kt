/*
 * Declares a suspending batch load of keys into a Result-wrapped map.
 */
package com.ll.avatar.lib.cache

/**
 * 数据加载器
 */
interface NetworkFetcher<K, T> {
    suspend fun load(keys: List<K>): Result<Map<K, T>>
}
