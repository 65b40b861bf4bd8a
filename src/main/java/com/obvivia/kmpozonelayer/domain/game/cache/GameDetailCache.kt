/*
 * Caches game detail entities by string key, with GameDetailFetcher as the network source, in the
 * given coroutine scope.
 */
package com.obvivia.kmpozonelayer.domain.game.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.KeyValueCache
import kotlinx.coroutines.CoroutineScope

/**
 * Expiry is 86,400,000 ms, which is one day.
 */
class GameDetailCache(coroutineScope: CoroutineScope): KeyValueCache<String, GameDetailEntity>(expireMilliSeconds = 1000L*60*60*24, networkFetcher = GameDetailFetcher(), coroutineScope = coroutineScope) {
    override val TAG = GameDetailCache::class.simpleName?: "GameDetailCache"
}
