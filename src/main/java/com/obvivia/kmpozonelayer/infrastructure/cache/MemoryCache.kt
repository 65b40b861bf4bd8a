/*
 * Declares a synchronous key-value cache whose get also works with index syntax, as cache[key].
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

interface MemoryCache<K : Any, T : Any> {

    operator fun get(key: K): T?

    fun put(key: K, data: T)

    fun clear()
}
