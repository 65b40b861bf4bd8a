/*
 * Same setup as UserCache with the 86,400,000 ms (one day) argument, but loads come from
 * UserNetworkFetcherWithLimId.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.KeyValueCache
import com.obvivia.kmpozonelayer.infrastructure.db.AppDatabase
import kotlinx.coroutines.CoroutineScope

class UserCacheWithLimId(
    coroutineScope: CoroutineScope,
): KeyValueCache<String, UserEntity>(
    1000L * 60 * 60 * 24,
    coroutineScope,
    networkFetcher = UserNetworkFetcherWithLimId()
) {
    override val TAG: String = UserCacheWithLimId::class.simpleName ?: "UserCacheWithLimId"

    internal fun enableDiskCache(appDatabase: AppDatabase?) {
        // Its disk layer is UserDiskCacheWithLimId; a null database leaves diskCache null.
        diskCache = appDatabase?.let { UserDiskCacheWithLimId(it) }
    }
}
