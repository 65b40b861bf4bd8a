/*
 * Defines the user-facing operations: suspend network calls that return FetchResult, cache lookups
 * that return maps, and the current user's state. Each network call gives success or failure as a
 * value rather than throwing it. Callers can read the current user once, or observe it through a
 * StateFlow. Three cache objects and a blocking disk read are also exposed.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.user.api.GameRecordResponse
import com.obvivia.kmpozonelayer.domain.user.api.GameRecordsResponse
import com.obvivia.kmpozonelayer.domain.user.api.LoginResponse
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoListResponse
import com.obvivia.kmpozonelayer.domain.user.api.ValidateDisplayIdResponse
import com.obvivia.kmpozonelayer.domain.user.cache.UserCache
import com.obvivia.kmpozonelayer.domain.user.cache.UserCacheWithLimId
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.obvivia.kmpozonelayer.domain.user.cache.UserStatusCache
import com.obvivia.kmpozonelayer.infrastructure.db.DBUserEntity
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.flow.StateFlow

interface UserService {
    suspend fun login(appID: String, appUID: String, appToken: String): FetchResult<LoginResponse>
    suspend fun fetchUserInfoWithDisplayId(displayId: String) : FetchResult<UserInfo>
    suspend fun fetchUserInfoListWithUid(uidList: List<String>): FetchResult<UserInfoListResponse>
    suspend fun fetchUserInfoListWithLimId(limIdList: List<String>): FetchResult<UserInfoListResponse>
    suspend fun fetchMyUserInfo(): FetchResult<UserInfo>
    suspend fun fetchGameRecord(gameId: String): FetchResult<GameRecordResponse>
    suspend fun fetchGameRecords(user_id: String, offset: Int, limit: Int): FetchResult<GameRecordsResponse>
    /**
     * Results come back as a map keyed by String, so an ID with no cached entry is simply absent
     * rather than an error.
     */
    suspend fun loadCachedUserEntity(uidList: List<String>): Map<String, UserEntity>
    suspend fun loadCachedUserEntityWithLimId(limIdList: List<String>): Map<String, UserEntity>
    suspend fun validateDisplayId(displayId: String) : FetchResult<ValidateDisplayIdResponse>
    suspend fun updateUserInfo(updateUserInfoParams: UpdateUserInfoParams): FetchResult<EmptyModel>
    suspend fun updateUserAlias(targetUserId: String, alias: String): FetchResult<EmptyModel>
    /**
     * There is both a plain value and a StateFlow of the same type; each may be null.
     */
    val currentUser: UserInfo?
    val currentUserStateFlow: StateFlow<UserInfo?>
    val userCache: UserCache
    val userCacheWithLimId: UserCacheWithLimId
    val userStatusCache: UserStatusCache
    /**
     * Unlike the other lookups this is not a suspend function, so it runs on the caller's thread
     * and returns null when nothing is found.
     */
    fun getUserInfoFromDisk(userID: String): DBUserEntity?
}
