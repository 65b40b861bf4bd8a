/*
 * Wraps the friend, block, playmate, invite and alias endpoints as suspend calls that each return
 * a FetchResult. Every method follows the same path: build an api object from its arguments as a
 * key-value map, run dataProvider.fetchAndCast for the expected response type on the IO
 * dispatcher, print the request log only when the result is a failure, and return the result
 * unchanged. The one DataProvider is the only state the methods share, and no method needs another
 * to have been called first.
 */
package com.obvivia.kmpozonelayer.domain.friend

import com.obvivia.kmpozonelayer.domain.friend.api.AddFriendApi
import com.obvivia.kmpozonelayer.domain.friend.api.AliasListApi
import com.obvivia.kmpozonelayer.domain.friend.api.AliasListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.BlockApi
import com.obvivia.kmpozonelayer.domain.friend.api.BlockListApi
import com.obvivia.kmpozonelayer.domain.friend.api.BlockListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.DeleteFriendApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendDetailListApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendDetailListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendInviteApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendInviteResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestListApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendRequestSource
import com.obvivia.kmpozonelayer.domain.friend.api.FriendSimpleListApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendSimpleListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.FriendVersionListApi
import com.obvivia.kmpozonelayer.domain.friend.api.FriendVersionListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.HandleFriendRequestApi
import com.obvivia.kmpozonelayer.domain.friend.api.HomeUserListApi
import com.obvivia.kmpozonelayer.domain.friend.api.HomeUserListResponse
import com.obvivia.kmpozonelayer.domain.friend.api.PlaymateInviteApi
import com.obvivia.kmpozonelayer.domain.friend.api.PlaymateInviteResponse
import com.obvivia.kmpozonelayer.domain.friend.api.RelationPlaymateApi
import com.obvivia.kmpozonelayer.domain.friend.api.RelationPlaymateResponse
import com.obvivia.kmpozonelayer.domain.friend.api.UnblockApi
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The methods are suspend functions, so callers invoke them from a coroutine. The network work is
 * moved to Dispatchers.IO inside each method, and the result comes back to the caller's context.
 */
class FriendRepository(coroutineScope: CoroutineScope) {
    /**
     * One provider serves every method, typed to FriendApi so that it only takes the friend api
     * objects built below.
     */
    private val dataProvider = DataProvider<FriendApi>()

    /**
     * Parameters are limit first, then offset, but fetchBlockList takes them the other way round.
     * A positional call like fetchFriendRequestList(20, 0) asks for 20 items starting at 0.
     */
    suspend fun fetchFriendRequestList(limit: Int, offset: Int): FetchResult<FriendRequestListResponse> {
        val api = FriendRequestListApi(mapOf("limit" to limit, "offset" to offset))
        // A new log for each call is handed to fetchAndCast, so what gets printed on failure
        // belongs to this request alone.
        val log = RequestLog()
        // withContext suspends until the fetch finishes on the IO dispatcher and yields its value
        // as response.
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<FriendRequestListResponse>(api, log)
        }
        // A failure is only logged here, not thrown or retried, so the caller must check the
        // returned FetchResult itself. A successful call prints nothing.
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun addFriend(userID: String, source: FriendRequestSource): FetchResult<EmptyModel> {
        // The source is sent as the enum constant's name string, so renaming a FriendRequestSource
        // constant changes what is sent.
        val api = AddFriendApi(mapOf("target_user_id" to userID, "source" to source.name))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun acceptFriendRequest(userID: String): FetchResult<EmptyModel> {
        // Accept and reject use the same HandleFriendRequestApi. The only difference is the action
        // string, which is ACTION_ACCEPT here.
        val api = HandleFriendRequestApi(mapOf("target_user_id" to userID, "action" to "ACTION_ACCEPT"))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun rejectFriendRequest(userID: String): FetchResult<EmptyModel> {
        // Same request as acceptFriendRequest, but with ACTION_REJECT as the action.
        val api = HandleFriendRequestApi(mapOf("target_user_id" to userID, "action" to "ACTION_REJECT"))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun deleteFriends(userIDs: List<String>): FetchResult<EmptyModel> {
        // The whole list goes out in a single request under target_user_id_list. It is passed as
        // given, so an empty or duplicate-containing list is not filtered here.
        val api = DeleteFriendApi(mapOf("target_user_id_list" to userIDs))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun blockUser(targetUserIdList: List<String>): FetchResult<EmptyModel> {
        // Blocking is batched like deletion, sending the list under the same target_user_id_list
        // key.
        val api = BlockApi(mapOf("target_user_id_list" to targetUserIdList))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun unblockUser(targetUserIdList: List<String>): FetchResult<EmptyModel> {
        // Mirrors blockUser on a different api, with the same key and the list passed unchanged.
        val api = UnblockApi(mapOf("target_user_id_list" to targetUserIdList))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    /**
     * Here offset comes before limit, so fetchBlockList(0, 20) means start at 0 and take 20.
     * Swapping the arguments by habit from the other paged methods would send the wrong page.
     */
    suspend fun fetchBlockList(offset: Int, limit: Int): FetchResult<BlockListResponse> {
        val api = BlockListApi(mapOf("offset" to offset, "limit" to limit))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<BlockListResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    /**
     * Paged with limit and offset like the friend request list, but decoded as
     * FriendDetailListResponse.
     */
    suspend fun fetchFriendDetailList(limit: Int, offset: Int): FetchResult<FriendDetailListResponse> {
        val api = FriendDetailListApi(mapOf("limit" to limit, "offset" to offset))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<FriendDetailListResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    /**
     * Calls FriendSimpleListApi and decodes FriendSimpleListResponse, with the usual
     * limit-then-offset order.
     */
    suspend fun fetchFriendSampleList(limit: Int, offset: Int): FetchResult<FriendSimpleListResponse> {
        val api = FriendSimpleListApi(mapOf("limit" to limit, "offset" to offset))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<FriendSimpleListResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    /**
     * Same paging keys as the other friend lists, so only the api type and the response type
     * select the version list.
     */
    suspend fun fetchFriendVersionList(limit: Int, offset: Int): FetchResult<FriendVersionListResponse> {
        val api = FriendVersionListApi(mapOf("limit" to limit, "offset" to offset))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<FriendVersionListResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response

    }

    suspend fun fetchRelationPlaymate(): FetchResult<RelationPlaymateResponse> {
        // This api takes no parameter map, so the request carries no paging. Whatever the response
        // holds comes back in one call.
        val api = RelationPlaymateApi()
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<RelationPlaymateResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response

    }

    /**
     * Built with no arguments like fetchRelationPlaymate, and decoded as HomeUserListResponse.
     */
    suspend fun fetchHomeUserList(): FetchResult<HomeUserListResponse> {
        val api = HomeUserListApi()
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<HomeUserListResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    /**
     * Parameterless request whose result is cast to PlaymateInviteResponse. Failure handling
     * matches every other method.
     */
    suspend fun fetchPlaymateInvite(): FetchResult<PlaymateInviteResponse> {
        val api = PlaymateInviteApi()
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<PlaymateInviteResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    /**
     * Same shape as fetchPlaymateInvite, differing only in the api object and the response type.
     */
    suspend fun fetchFriendInvite(): FetchResult<FriendInviteResponse> {
        val api = FriendInviteApi()
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<FriendInviteResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }

    suspend fun fetchAliasList(limit: Int, offset: Int): FetchResult<AliasListResponse> {
        // Paged with limit and offset in that order, matching the friend list methods rather than
        // fetchBlockList.
        val api = AliasListApi(mapOf("limit" to limit, "offset" to offset))
        val log = RequestLog()
        val response = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<AliasListResponse>(api, log)
        }
        if(response.isFailure()) log.print()
        return response
    }
}
