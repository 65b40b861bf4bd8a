package com.obvivia.kmpozonelayer.domain.game.cache

import com.obvivia.kmpozonelayer.infrastructure.cache.KeyValueCache
import kotlinx.coroutines.CoroutineScope

internal class GameListCache(coroutineScope: CoroutineScope):
    KeyValueCache<String, GameListEntity>(defaultExpirationMMS = 1000L*60*60*24, fetcher = GameListFetcher(), coroutineScope = coroutineScope){
    private val TAG = GameListCache::class.simpleName?: "GameListCache"
    override fun getTAG(): String {
        return TAG
    }

    companion object {
        /**
         * This is the single key for the whole list. GameListFetcher ignores its keys and always
         * stores under this one.
         */
        val cacheKey = "gameList"
    }
}
