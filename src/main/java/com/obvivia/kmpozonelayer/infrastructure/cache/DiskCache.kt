/*
 * Declares a suspending keyed store that is read one key at a time and written in bulk from a map.
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

interface DiskCache<K , T> {

    suspend fun get(key: K): T?

    suspend fun putAll(dataMap: Map<K, T>)
}
