/*
 * Wraps a UserRepository's network calls and keeps three in-memory caches and a current-user
 * StateFlow in step with what those calls return. Login and fetchMyUserInfo set the current user
 * when they succeed, and login also emits an internal event that carries the token. Both list
 * fetches write each returned user into the user-id cache and into the status cache keyed by
 * lim_id. An alias change copies the cached entity into both the id cache and the lim_id cache,
 * then passes the alias to the friend service. Disk reads go straight to the session database.
 */
package com.obvivia.kmpozonelayer.domain.user

import com.obvivia.kmpozonelayer.domain.ozoneLayer.EventCenter
import com.obvivia.kmpozonelayer.domain.ozoneLayer.InternalLoginSuccessEvent
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.GameRecordResponse
import com.obvivia.kmpozonelayer.domain.user.api.GameRecordsResponse
import com.obvivia.kmpozonelayer.domain.user.api.LoginResponse
import com.obvivia.kmpozonelayer.domain.user.api.UpdateUserInfoParams
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoListParams
import com.obvivia.kmpozonelayer.domain.user.api.UserInfoListResponse
import com.obvivia.kmpozonelayer.domain.user.api.ValidateDisplayIdResponse
import com.obvivia.kmpozonelayer.domain.user.cache.UserCache
import com.obvivia.kmpozonelayer.domain.user.cache.UserCacheWithLimId
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.obvivia.kmpozonelayer.domain.user.cache.UserStatusCache
import com.obvivia.kmpozonelayer.domain.user.cache.UserStatusEntity
import com.obvivia.kmpozonelayer.infrastructure.db.DBUserEntity
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class UserServiceImpl(
    private val layerContext: LayerContext,
    private val coroutineScope: CoroutineScope
) : UserService {
    /**
     * The repository and all three caches are built on the same injected scope.
     */
    private val userRepository = UserRepository(coroutineScope)

    override val userCache: UserCache = UserCache(coroutineScope)
    override val userStatusCache: UserStatusCache = UserStatusCache(coroutineScope)
    override val userCacheWithLimId: UserCacheWithLimId = UserCacheWithLimId(coroutineScope)

    private val _currentUserStateFlow = MutableStateFlow<UserInfo?>(null)

    override val currentUserStateFlow = _currentUserStateFlow

    override val currentUser: UserInfo? get() = currentUserStateFlow.value
    /**
     * update ignores the previous value and replaces it outright, so passing null clears the
     * current user.
     */
    fun setCurrentUser(value: UserInfo?) {
        currentUserStateFlow.update { value }
    }

    /**
     * Only identity and avatar are copied into the current user, so any other UserInfo fields keep
     * their defaults until fetchMyUserInfo runs. tryEmit sends the event without suspending.
     */
    override suspend fun login(appID: String, appUID: String, appToken: String): FetchResult<LoginResponse> {
        val result = userRepository.login(appID, appUID, appToken)
        val userInfo = result.value
        if (result.isSuccess() && userInfo != null) {
            val currentUserInfo = UserInfo(identity = userInfo.identity, avatar = userInfo.avatar)
            setCurrentUser(currentUserInfo)
            EventCenter.internalEventFlow.tryEmit(InternalLoginSuccessEvent(currentUserInfo, userInfo.token))
        }
        return result
    }

    override suspend fun fetchMyUserInfo(): FetchResult<UserInfo> {
        val result = userRepository.fetchMyUserInfo()
        // The cache is written whenever a value is present, even if isSuccess is false, but the
        // current user is set only on success with a value.
        result.value?.let {
            userCache.updateCache(it.identity.user_id, UserEntity(it))
        }
        if (result.isSuccess() && result.value != null)  {
            setCurrentUser(result.value)
        }
        return result
    }

    override suspend fun updateUserInfo(updateUserInfoParams: UpdateUserInfoParams): FetchResult<EmptyModel> {
        // The result returned is the update's own result. The refetch runs afterwards whether or
        // not the update succeeded, and its result is dropped; it matters only for its effect on
        // the cache and the current user.
        return userRepository.updateUserInfo(updateUserInfoParams).also {
            fetchMyUserInfo()
        }
    }

    override suspend fun validateDisplayId(displayId: String): FetchResult<ValidateDisplayIdResponse> {
        return userRepository.validateDisplayId(displayId)
    }

    override suspend fun fetchGameRecords(user_id: String, offset: Int, limit: Int): FetchResult<GameRecordsResponse> {
        return userRepository.fetchGameRecords(user_id, offset, limit)
    }

    override suspend fun fetchGameRecord(gameId: String): FetchResult<GameRecordResponse> {
        return userRepository.fetchGameRecord(gameId)
    }

    /**
     * opt 1 is sent together with uids here, while the lim_id variant sends opt 2 with lids.
     */
    override suspend fun fetchUserInfoListWithUid(uidList: List<String>): FetchResult<UserInfoListResponse> {
        return userRepository.fetchUserInfoList(
            UserInfoListParams(
                opt = 1,
                uids = uidList
            )
        ).also { r ->
            r.value?.list?.let {
                it.forEach {
                    // The user cache is keyed by user_id and the status cache by lim_id.
                    // userCacheWithLimId is not filled by list fetches; only updateUserAlias
                    // writes to it.
                    userCache.updateCache(it.identity.user_id, UserEntity(it))
                    userStatusCache.updateCache(
                        key = it.identity.lim_id,
                        UserStatusEntity(
                            lim_id = it.identity.lim_id,
                            emoji_status = it.identity.emoji_status,
                            is_online = it.is_online,
                            playing = it.playing
                        )
                    )
                }
            }
        }
    }

    override suspend fun fetchUserInfoListWithLimId(limIdList: List<String>): FetchResult<UserInfoListResponse> {
        return userRepository.fetchUserInfoList(
            UserInfoListParams(
                opt = 2,
                lids = limIdList
            )
        ).also { r ->
            r.value?.list?.let {
                it.forEach {
                    userCache.updateCache(it.identity.user_id, UserEntity(it))
                    userStatusCache.updateCache(
                        key = it.identity.lim_id,
                        UserStatusEntity(
                            lim_id = it.identity.lim_id,
                            emoji_status = it.identity.emoji_status,
                            is_online = it.is_online,
                            playing = it.playing
                        )
                    )
                }
            }
        }
    }

    override suspend fun updateUserAlias(targetUserId: String, alias: String): FetchResult<EmptyModel> {
        val r = userRepository.updateUserAlias(targetUserId, alias)
        // On failure, the method returns before touching any cache, so the caches keep the old
        // alias.
        if (!r.isSuccess()) {
            return r
        }
        // Nothing happens unless the user is already in userCache: both caches and the friend
        // service are skipped for users who were never fetched. The copy keeps every cached field
        // and replaces only alias.
        userCache.load(targetUserId)?.let {
            userCache.updateCache(targetUserId, UserEntity(
                user_id = it.user_id,
                lim_id = it.lim_id,
                display_id = it.display_id,
                name = it.name,
                icon_url = it.icon_url,
                alias = alias
            ))
            userCacheWithLimId.updateCache(it.lim_id, UserEntity(
                user_id = it.user_id,
                lim_id = it.lim_id,
                display_id = it.display_id,
                name = it.name,
                icon_url = it.icon_url,
                alias = alias
            ))
            // A null cached name is passed to the friend service as an empty string.
            OzoneLayer.friendService.setAlias(targetUserId, alias, it.name ?: "")
        }
        return r
    }

    /**
     * This reads from the cache only and makes no network call.
     */
    override suspend fun loadCachedUserEntity(uidList: List<String>): Map<String, UserEntity> {
        return userCache.loadAll(uidList)
    }

    override suspend fun loadCachedUserEntityWithLimId(limIdList: List<String>): Map<String, UserEntity> {
        return userCacheWithLimId.loadAll(limIdList)
    }

    /**
     * Unlike fetchMyUserInfo, this method writes the cache only when the fetch succeeds, and it
     * never changes the current user.
     */
    override suspend fun fetchUserInfoWithDisplayId(displayId: String): FetchResult<UserInfo> {
        val r = userRepository.fetchUserInfoWithDisplayId(displayId)
        if (r.isSuccess()) {
            r.value?.let {
                userCache.updateCache(it.identity.user_id, UserEntity(it))
            }
        }
        return r
    }

    override fun getUserInfoFromDisk(userID: String): DBUserEntity? {
        // Returns null when there is no session, no database, or no matching row.
        // executeAsOneOrNull throws if the query yields more than one row.
        return layerContext.userSession?.database?.dBUserEntityQueries?.selectUserInfo(userID)?.executeAsOneOrNull()
    }
}
