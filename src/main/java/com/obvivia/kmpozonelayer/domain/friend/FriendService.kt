/*
 * Declares the contract for friend relationships. Suspend calls send a request and wrap the reply
 * in a FetchResult, and the list fetches are paged by limit and offset. Non-suspending members
 * expose the friend list, friend events and aliases, which callers read or observe without
 * awaiting a reply.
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
import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.db.SearchFriends
import com.obvivia.kmpozonelayer.infrastructure.db.SelectFriends
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface FriendService {


    suspend fun rejectFriendRequest(userID: String): FetchResult<EmptyModel>


    suspend fun acceptFriendRequest(userID: String): FetchResult<EmptyModel>


    /**
     * Leaving out source sends FRIEND_REQUEST_SOURCE_UNSPECIFIED, so callers that know where the
     * request came from must pass it explicitly.
     */
    suspend fun addFriend(
        userID: String,
        source: FriendRequestSource = FriendRequestSource.FRIEND_REQUEST_SOURCE_UNSPECIFIED
    ): FetchResult<EmptyModel>


    suspend fun fetchFriendInvite(): FetchResult<FriendInviteResponse>


    suspend fun fetchPlaymateInvite(): FetchResult<PlaymateInviteResponse>


    suspend fun fetchRelationPlaymate(): FetchResult<RelationPlaymateResponse>


    suspend fun fetchHomeUserList(): FetchResult<HomeUserListResponse>


    /**
     * This fetch and the two after it take limit before offset.
     */
    suspend fun fetchFriendVersionList(limit: Int, offset: Int): FetchResult<FriendVersionListResponse>


    suspend fun fetchFriendRequestList(limit: Int, offset: Int): FetchResult<FriendRequestListResponse>


    suspend fun fetchFriendDetailList(limit: Int, offset: Int): FetchResult<FriendDetailListResponse>


    /**
     * Unlike the other paged fetches, offset comes first here, so a call written with limit first
     * still compiles but swaps the two values.
     */
    suspend fun fetchBlockList(offset: Int, limit: Int): FetchResult<BlockListResponse>


    /**
     * Each emission pairs a UserInfo with a Long, and the call returns without suspending, so
     * values arrive only by collecting the flow.
     */
    fun requestAddFriendSubscript(): Flow<Pair<UserInfo, Long>>


    /**
     * Several IDs go in one call that yields a single FetchResult for the whole list.
     */
    suspend fun deleteFriends(userIDs: List<String>): FetchResult<EmptyModel>


    suspend fun blockUser(userID: String): FetchResult<EmptyModel>


    /**
     * Unblocking needs limID as well as userID, while blockUser takes only the user ID.
     */
    suspend fun unblockUser(userID: String, limID: String): FetchResult<EmptyModel>


    /**
     * Offers the friend list as a flow for observers, while getFriendList gives a one-off read of
     * the same element type.
     */
    fun getFriendListFlow(): Flow<List<SelectFriends>>


    /**
     * Neither suspends nor returns a value, so callers see reloaded data only through the list
     * accessors or flows.
     */
    fun reloadFriendList()


    fun getFriendList(): List<SelectFriends>


    /**
     * Returns a plain Boolean rather than a FetchResult, so it cannot report a failed lookup.
     */
    fun isFriend(userID: String): Boolean

    /**
     * Several collectors can observe the same FriendEvent emissions through this SharedFlow.
     */
    fun getFriendEventFlow(): SharedFlow<FriendEvent>


    /**
     * Takes both alias and name and returns Unit, leaving the caller no result to check.
     */
    fun setAlias(userID: String, alias: String, name: String)


    /**
     * May return null, which callers must handle.
     */
    fun getAlias(userID: String): String?


    fun searchFriends(keyword: String): Flow<List<SearchFriends>>
}
