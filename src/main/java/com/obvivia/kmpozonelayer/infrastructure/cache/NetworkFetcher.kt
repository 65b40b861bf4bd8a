/*
 * Declares a suspending batch loader that returns a keyed map, or a failure, wrapped in Result.
 */
package com.obvivia.kmpozonelayer.infrastructure.cache

interface NetworkFetcher<K, T> {

    suspend fun load(keys: List<K>): Result<Map<K, T>>
}
