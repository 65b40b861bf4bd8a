/*
 * Caches user status by lim_id, loading missing keys through UserStatusFetcher; entries expire
 * after 60000 ms, which is one minute.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.KeyValueCache
import kotlinx.coroutines.CoroutineScope

class UserStatusCache(coroutineScope: CoroutineScope) :
    KeyValueCache<String, UserStatusEntity>(
        expireMilliSeconds = 60000,
        coroutineScope = coroutineScope,
        networkFetcher = UserStatusFetcher(),
    ) {
    /**
     * Falls back to the literal name if simpleName is null.
     */
    override val TAG: String = UserStatusCache::class.simpleName ?: "UserStatusCache"
}
