/*
 * Fetches users for a list of user ids from OzoneLayer.userService and returns them keyed by
 * user_id, or a failure.
 */
package com.obvivia.kmpozonelayer.domain.user.cache

import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.infrastructure.cache.NetworkFetcher

class UserNetworkFetcher(): NetworkFetcher<String, UserEntity> {
    override suspend fun load(keys: List<String>): Result<Map<String, UserEntity>> {
        // An empty key list succeeds with no network call.
        if (keys.isEmpty()) {
            return Result.success(emptyMap())
        }
        val result = OzoneLayer.userService.fetchUserInfoListWithUid(keys)
        if (!result.isSuccess) {
            return Result.failure(Error(result.error?.errorMessage))
        }
        val data = mutableMapOf<String, UserEntity>()
        // A null value or list fails; if a user_id repeats, the last entry wins.
        return result.value?.list?.onEach {
            data[it.identity.user_id] = UserEntity(it)
        }?.let {
            Result.success(data)
        } ?: Result.failure(
            Error("fetchUserInfoListWithUid return null")
        )
    }

}
