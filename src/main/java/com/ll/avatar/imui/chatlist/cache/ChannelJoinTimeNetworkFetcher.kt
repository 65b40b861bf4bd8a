/*
 * Gives every requested key a LongCacheValue of 0 without any request, so the cache always gets
 * back a full map for the keys it asked for.
 */
package com.ll.avatar.imui.chatlist.cache

import android.util.ArrayMap
import com.ll.avatar.lib.cache.NetworkFetcher

internal class ChannelJoinTimeNetworkFetcher : NetworkFetcher<String, LongCacheValue> {
    override suspend fun load(keys: List<String>): Result<Map<String, LongCacheValue>> {
        if (keys.isNullOrEmpty()) return Result.success(emptyMap())
        val result = ArrayMap<String, LongCacheValue>()
        // 每个 key 先填入值为 0 的占位结果
        keys.forEach { key ->
            result[key] = LongCacheValue(0L)
        }
        return Result.success(result)
    }
}
