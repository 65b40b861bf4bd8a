/*
 * Caches the recommended game list for one day, fetched by GameListFetcher.
 */
package com.obvivia.kmpozonelayer.domain.game.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.KeyValueCache
import kotlinx.coroutines.CoroutineScope

class GameListCache(coroutineScope: CoroutineScope):
    KeyValueCache<String, GameListEntity>(expireMilliSeconds = 1000L*60*60*24, networkFetcher = GameListFetcher(), coroutineScope = coroutineScope){
    override val TAG = GameListCache::class.simpleName?: "GameListCache"

    companion object {
        /**
         * This is the one key under which the fetcher stores the whole list.
         */
        val cacheKey = "gameList"
    }
}
