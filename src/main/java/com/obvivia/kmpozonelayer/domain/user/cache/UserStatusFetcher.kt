/*
 * Batch-loads UserStatusEntity values for UserStatusCache from the same user service call that the
 * user fetcher uses. An empty key list succeeds with no call. A failed response yields a failure
 * with the service's message.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.NetworkFetcher

class UserStatusFetcher : NetworkFetcher<String, UserStatusEntity> {
    override suspend fun load(keys: List<String>): Result<Map<String, UserStatusEntity>> {
        if (keys.isEmpty()) return Result.success(emptyMap())
        val response = OzoneLayer.userService.fetchUserInfoListWithLimId(keys)
        return if (response.isSuccess) {
            val list = mutableMapOf<String, UserStatusEntity>()
            // null only when the response or its list is missing; an empty list still succeeds
            val iterated = response.value?.list?.forEach {
                // If two users share a lim_id, the later one overwrites the earlier entry.
                list[it.identity.lim_id!!] = UserStatusEntity(it)
            }
            if (iterated == null) {
                Result.failure(Error("fetchUserInfoListWithUid return null"))
            } else {
                Result.success(list)
            }
        } else {
            Result.failure(Error(response.error?.errorMessage))
        }
    }
}
