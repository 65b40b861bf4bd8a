/*
 * Key-value cache of loading tutorials, keyed by game version ID. It uses an LruMemoryCache sized
 * 10 and fills misses through GameLoadingTutorialFetcher.
 */
package com.ll.avatar.mobile.squad.cache

import com.ll.avatar.lib.cache.KeyValueCache
import com.ll.avatar.lib.cache.LruMemoryCache
import kotlinx.coroutines.CoroutineScope

class GameTutorialCache(coroutineScope: CoroutineScope): KeyValueCache<String, GameLoadingTutorialEntity> (
    86_400_000L,
    coroutineScope,
    LruMemoryCache(10),
    networkFetcher = GameLoadingTutorialFetcher()
) {

    override val TAG = "GameTutorialCache"
}
