/*
 * Fetches users for a list of lim_id keys in one batch call and returns them as a map from lim_id
 * to UserEntity. An empty key list succeeds at once with no service call. A failed response
 * becomes a failure carrying the service's error message.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.NetworkFetcher

class UserNetworkFetcherWithLimId : NetworkFetcher<String, UserEntity> {
    override suspend fun load(keys: List<String>): Result<Map<String, UserEntity>> {
        if (keys.isEmpty()) return Result.success(emptyMap())
        val response = OzoneLayer.userService.fetchUserInfoListWithLimId(keys)
        return if (response.isSuccess) {
            val list = mutableMapOf<String, UserEntity>()
            // null only when the response or its list is missing; an empty list still succeeds
            val iterated = response.value?.list?.forEach {
                // Users with a null lim_id are dropped, so the map can hold fewer entries than
                // keys asked for.
                if (it.identity.lim_id != null) {
                    list[it.identity.lim_id!!] = UserEntity(it)
                }
            }
            if (iterated == null) {
                Result.failure(Error("fetchUserInfoListWithUid return null"))
            } else {
                Result.success(list)
            }
        } else {
            // The message is null when the failed response has no error object.
            Result.failure(Error(response.error?.errorMessage))
        }
    }
}
