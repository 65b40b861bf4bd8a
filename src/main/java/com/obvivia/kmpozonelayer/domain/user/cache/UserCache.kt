/*
 * Key-value cache of UserEntity by string key; KeyValueCache gets 1000·60·60·24 = 86,400,000 ms
 * (one day) and a UserNetworkFetcher for loads.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.KeyValueCache
import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase
import kotlinx.coroutines.CoroutineScope

class UserCache(
    coroutineScope: CoroutineScope,
): KeyValueCache<String, UserEntity>(
    1000L * 60 * 60 * 24,
    coroutineScope,
    networkFetcher = UserNetworkFetcher()
) {
    override val TAG: String = UserCache::class.simpleName ?: "UserCache"

    internal fun enableDiskCache(appDatabase: AppDatabase?) {
        // A null database sets diskCache to null, so the cache runs with no disk layer.
        diskCache = appDatabase?.let { UserDiskCache(it) }
    }
}
