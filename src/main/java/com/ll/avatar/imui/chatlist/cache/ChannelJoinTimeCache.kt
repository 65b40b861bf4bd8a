/*
 * Keyed cache of LongCacheValue entries filled by ChannelJoinTimeNetworkFetcher, with a one-day
 * expiry passed to KeyValueCache along with the caller's scope.
 */
package com.ll.avatar.imui.chatlist.cache

import com.ll.avatar.lib.cache.KeyValueCache
import kotlinx.coroutines.CoroutineScope

class ChannelJoinTimeCache constructor(coroutineScope: CoroutineScope) :
        KeyValueCache<String, LongCacheValue>(DEFAULT_EXPIRE_TIME_MS, coroutineScope, networkFetcher = ChannelJoinTimeNetworkFetcher()) {
    override val TAG: String = "ChannelJoinTimeCache"

    companion object {
        /**
         * 1000 × 60 × 60 × 24 = 86,400,000 ms, which is 24 hours.
         */
        private const val DEFAULT_EXPIRE_TIME_MS = 1000 * 60 * 60 * 24L
    }
}
