/*
 * Wraps a repository of friend network calls, copies successful changes into the session
 * database's friend and user tables, and announces them as FriendEvent values on a shared flow.
 * Writes to the database happen only after the server result reports success, while reads such as
 * the friend list, search and isFriend query the database directly. reloadFriendList rebuilds the
 * whole friend table from paged fetches and an in-memory alias map, and initialize starts the
 * subscription and the collectors that apply pushed adds and deletes. All database access goes
 * through layerContext.userSession, so with no session the writes are skipped and reads return
 * empty results or false.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.BlockListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendDetailListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendInviteResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.friend.api.FriendVersionListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.HomeUserListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.PlaymateInviteResponse
import com.obvivia.kmpozonelayer.domain.friend.api.RelationPlaymateResponse
import com.obvivia.kmpozonelayer.domain.friend.api.SimpleUserInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.domain.user.cache.UserEntity
import com.obvivia.kmpozonelayer.domain.user.cache.UserStatusEntity
import com.obvivia.kmpozonelayer.infrastructure.db.DBFriendEntity
import com.obvivia.kmpozonelayer.infrastructure.db.SearchFriends
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends
import com.obvivia.kmpozonelayer.infrastructure.expects.ClientUtils
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

class FriendServiceImpl(
    private val layerContext: LayerContext,
    private val coroutineScope: CoroutineScope,
) : FriendService {

    private val friendRepository = FriendRepository(coroutineScope)
    private val subscription = FriendSubscription(coroutineScope)
    /**
     * No replay and an extra buffer of 10. tryEmit drops an event when nobody is collecting, and
     * returns false, losing the event, once 10 events are waiting on slow collectors.
     */
    private val friendEventFlow = MutableSharedFlow<FriendEvent>(0, 10)

    private val onePageMaxSize = 50
    /**
     * Aliases are fetched in a single request at offset 0, so at most this many are loaded per
     * reload.
     */
    private val aliasMaxSize = 500
    /**
     * Held in memory only: cleared and refilled by reloadFriendList, updated by setAlias, and read
     * by getAlias.
     */
    private val aliasMap = mutableMapOf<String, String>()

    /**
     * Each call launches two more collector coroutines, so calling this twice would apply every
     * pushed add and delete twice.
     */
    fun initialize() {
        subscription.initialize()
        initFriendSubscription()
    }

    override suspend fun fetchFriendRequestList(
        limit: Int,
        offset: Int
    ): FetchResult<FriendRequestListResponse> {
        return friendRepository.fetchFriendRequestList(limit, offset)
    }

    override suspend fun addFriend(userID: String, source: FriendRequestSource): FetchResult<EmptyModel> {
        return friendRepository.addFriend(userID, source)
    }

    override suspend fun acceptFriendRequest(userID: String): FetchResult<EmptyModel> {
        return friendRepository.acceptFriendRequest(userID)
    }

    override suspend fun rejectFriendRequest(userID: String): FetchResult<EmptyModel> {
        return friendRepository.rejectFriendRequest(userID)
    }

    /**
     * The local rows are removed in one transaction and only after the server accepts the delete.
     * The event is emitted even when there is no session to write to.
     */
    override suspend fun deleteFriends(userIDs: List<String>): FetchResult<EmptyModel> {
        val response = friendRepository.deleteFriends(userIDs)
        if (response.isSuccess()) {
            layerContext.userSession?.database?.transaction {
                userIDs.forEach {
                    deleteFriendToDB(it)
                }
            }
            friendEventFlow.tryEmit(FriendDeleteEvent(userIDs))
        }
        return response
    }

    /**
     * Only the friend row is removed. The user row stays in the user table.
     */
    override suspend fun blockUser(userID: String): FetchResult<EmptyModel> {
        val response = friendRepository.blockUser(listOf(userID))
        if (response.isSuccess()) {
            deleteFriendToDB(userID)
            friendEventFlow.tryEmit(FriendDeleteEvent(listOf(userID)))
        }
        return response
    }

    /**
     * The friend row is rebuilt from the caller's limID, and its sort name comes from the
     * disk-cached alias, else the cached name, else an empty string.
     */
    override suspend fun unblockUser(userID: String, limID: String): FetchResult<EmptyModel> {
        val response = friendRepository.unblockUser(listOf(userID))
        if (response.isSuccess()) {
            val userInfoCache = OzoneLayer.userService.getUserInfoFromDisk(userID)
            insertFriendToDB(userID, limID, userInfoCache?.alias ?: userInfoCache?.name ?: "")
            friendEventFlow.tryEmit(FriendAddEvent(listOf(userID)))
        }
        return response
    }

    override suspend fun fetchBlockList(offset: Int, limit: Int): FetchResult<BlockListResponse> {
        return friendRepository.fetchBlockList(offset, limit)
    }

    override fun reloadFriendList() {
        // Aliases are loaded before the friend pages so that getAlias returns fresh values when
        // each user row is inserted. If the alias fetch fails, the map stays empty.
        coroutineScope.launch {
            val totalSimpleList = mutableListOf<SimpleUserInfo>()
            aliasMap.clear()
            friendRepository.fetchAliasList(aliasMaxSize, 0).also { result ->
                if (result.isSuccess()) {
                    result.value?.alias_list?.forEach {
                        aliasMap[it.user_id] = it.alias
                    }
                }
            }
            friendRepository.fetchFriendSampleList(
                onePageMaxSize, 0
            ).also {
                if (it.isSuccess()) {
                    it.value?.list?.let { list -> totalSimpleList.addAll(list) }
                    it.value?.let {
                        val totalCount = it.total_count
                        // Example: totalCount 120 gives (120 - 1) / 50 = 2 extra pages, requested
                        // at offsets 50 and 100 because each offset is the list size so far. When
                        // totalCount is 50 or less, the first page already holds everything.
                        if (totalCount > onePageMaxSize) {
                            // Remaining pages, each offset by the number of friends loaded so far
                            val needPage = (totalCount - 1) / onePageMaxSize
                            repeat(needPage) {
                                runBlocking {
                                    friendRepository.fetchFriendSampleList(
                                        onePageMaxSize, totalSimpleList.size
                                    ).also {
                                        // A failed page adds nothing, so the next repeat asks for
                                        // the same offset again. After the loop, fewer than
                                        // totalCount users may have been collected.
                                        if (it.isSuccess())
                                            it.value?.list?.also { list ->
                                                totalSimpleList.addAll(list)
                                            }
                                    }
                                }
                            }
                        }
                    }
                    // Every friend row is deleted and then re-inserted from the collected list in
                    // a single transaction. Friends that were not fetched in this run disappear
                    // from the table.
                    layerContext.userSession?.database?.transaction(false) {
                        layerContext.userSession?.database?.dBFriendEntityQueries?.removeAllFriends()
                        totalSimpleList.forEach {
                            OzoneLayer.userService.userStatusCache.updateCache(
                                it.lim_id, UserStatusEntity(
                                    it.lim_id, it.emoji_status, it.is_online, it.playing
                                )
                            )
                            insertUserToDB(
                                UserEntity(
                                    it,
                                    getAlias(it.user_id)
                                )
                            )
                        }
                    }
                    // The event carries the user_id of every friend that was collected, not only
                    // the ones that changed.
                    friendEventFlow.tryEmit(FriendReloadEvent(totalSimpleList.map { it.user_id }))
                } else {
                    KotLog.e("fetchFriendDetailList error= ${it.error}")
                }
            }
        }
    }

    /**
     * Returns an empty list when there is no session.
     */
    override fun getFriendList(): List<SelectFriends> {
        return layerContext.userSession?.database?.dBFriendEntityQueries?.selectFriends()
            ?.executeAsList().orEmpty()
    }

    override fun getFriendListFlow(): Flow<List<SelectFriends>> {
        // The SQLDelight flow emits again whenever the queried tables change. With no session, the
        // fallback flow completes without emitting anything.
        return layerContext.userSession?.database?.dBFriendEntityQueries?.selectFriends()
            ?.asFlow()?.mapToList() ?: emptyList<List<SelectFriends>>().asFlow()
    }

    override fun searchFriends(keyword: String): Flow<List<SearchFriends>> {
        return layerContext.userSession?.database?.dBFriendEntityQueries?.searchFriends(keyword)
            ?.asFlow()?.mapToList() ?: emptyList<List<SearchFriends>>().asFlow()
    }

    /**
     * The id is matched against user_id first and then against lim_id, so either kind of id works.
     */
    override fun isFriend(userID: String): Boolean {
        var result = layerContext.userSession?.database?.dBFriendEntityQueries?.selectFriend(userID)?.executeAsOneOrNull()
        if (result == null) {
            result = layerContext.userSession?.database?.dBFriendEntityQueries?.selectFriendByLimID(userID)?.executeAsOneOrNull()
            if (result == null) {
                return false
            }
        }
        return true
    }

    override fun getFriendEventFlow(): SharedFlow<FriendEvent> = friendEventFlow

    /**
     * Fills the in-memory user cache keyed by user_id and the status cache keyed by lim_id. The
     * friend table is not touched.
     */
    override suspend fun fetchFriendDetailList(
        limit: Int,
        offset: Int
    ): FetchResult<FriendDetailListResponse> {
        val response = friendRepository.fetchFriendDetailList(limit, offset)
        if (response.isSuccess()) {
            response.value?.list?.forEach {
                OzoneLayer.userService.userCache.updateCache(
                    it.identity.user_id,
                    UserEntity(it)
                )
                OzoneLayer.userService.userStatusCache.updateCache(
                    it.identity.lim_id, UserStatusEntity(
                        it
                    )
                )
            }
        }
        return response
    }

    override suspend fun fetchFriendVersionList(
        limit: Int,
        offset: Int
    ): FetchResult<FriendVersionListResponse> {
        return friendRepository.fetchFriendVersionList(limit, offset)
    }

    override suspend fun fetchRelationPlaymate(): FetchResult<RelationPlaymateResponse> {
        return friendRepository.fetchRelationPlaymate()
    }

    override suspend fun fetchPlaymateInvite(): FetchResult<PlaymateInviteResponse> {
        return friendRepository.fetchPlaymateInvite()
    }

    override suspend fun fetchFriendInvite(): FetchResult<FriendInviteResponse> {
        return friendRepository.fetchFriendInvite()
    }

    /**
     * Passes the subscription's add-friend request flow straight through to the caller.
     */
    override fun requestAddFriendSubscript(): Flow<Pair<UserInfo, Long>> =
        subscription.requestAddFriendFlow

    /**
     * Writes the user row and then the friend row. The friend's sort name is the alias when it is
     * non-empty, otherwise the name, otherwise an empty string.
     */
    private fun insertUserToDB(userInfo: UserEntity) {
        layerContext.userSession?.database?.dBUserEntityQueries?.insertOrUpdate(userInfo.toDBUserEntity())
        val insertName = userInfo.alias.takeIf { !it.isNullOrEmpty() } ?: userInfo.name
        insertFriendToDB(userInfo.user_id, userInfo.lim_id, insertName.orEmpty())
    }

    private fun insertFriendToDB(userId: String, limId: String, name: String) {
        layerContext.userSession?.database?.dBFriendEntityQueries?.insertOrUpdate(
            DBFriendEntity(userId, limId, ClientUtils.getSortLetter(name))
        )
    }

    private fun deleteFriendToDB(userId: String) {
        layerContext.userSession?.database?.dBFriendEntityQueries?.deletFriend(userId)
    }

    /**
     * Rewrites the row only when a friend row exists and its stored sort letter differs from the
     * one computed for the new name. The row's user_id and lim_id are kept.
     */
    private fun updateSortLetter(userId: String, name: String) {
        val dBFriendEntityQueries = layerContext.userSession?.database?.dBFriendEntityQueries
        dBFriendEntityQueries?.selectFriend(userId)?.also { execute ->
            execute.executeAsOneOrNull()?.also {
                if (it.sort_letter != ClientUtils.getSortLetter(name))
                    insertFriendToDB(it.user_id, it.lim_id, name)
            }
        }
    }

    /**
     * Applies the same cache updates as fetchFriendDetailList to the home user list.
     */
    override suspend fun fetchHomeUserList(): FetchResult<HomeUserListResponse> {
        val response = friendRepository.fetchHomeUserList()
        if (response.isSuccess()) {
            response.value?.list?.forEach {
                OzoneLayer.userService.userCache.updateCache(
                    it.identity.user_id,
                    UserEntity(it)
                )
                OzoneLayer.userService.userStatusCache.updateCache(
                    it.identity.lim_id, UserStatusEntity(
                        it
                    )
                )
            }
        }
        return response
    }

    /**
     * Returns null for users without an alias in the map, including every user before the first
     * reload.
     */
    override fun getAlias(userID: String): String? {
        return aliasMap[userID]
    }

    /**
     * Changes only local state: no network call is made here. An empty alias is stored as "" and
     * the sort letter then falls back to name. The next reloadFriendList replaces the map with the
     * server's list.
     */
    override fun setAlias(userID: String, alias: String, name: String) {
        aliasMap[userID] = alias
        updateSortLetter(userID, alias.takeIf { it.isNotEmpty() } ?: name)
    }

    /**
     * Pushed additions insert a user row and a friend row, while pushed deletions remove only the
     * friend row. Each then emits the matching event.
     */
    private fun initFriendSubscription() {
        coroutineScope.launch {
            subscription.addedFriendFlow.collect {
                insertUserToDB(UserEntity(it))
                friendEventFlow.tryEmit(FriendAddEvent(listOf(it.identity.user_id)))
            }
        }
        coroutineScope.launch {
            subscription.deletedFriendFlow.collect {
                deleteFriendToDB(it)
                friendEventFlow.tryEmit(FriendDeleteEvent(listOf(it)))
            }
        }
    }

}
