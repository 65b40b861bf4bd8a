/*
 * Issues the client's squad requests, such as listing, creating, joining, leaving, updating,
 * inviting, starting games, audience handling and status lookups, and returns each reply as a
 * FetchResult. Every method follows the same path. It packs its arguments into a SquadApi request
 * whose params map uses snake_case keys. It creates a fresh RequestLog and runs
 * dataProvider.fetchAndCast on Dispatchers.IO. It prints the log only when the result is a
 * failure, and then hands the FetchResult back unchanged. The only shared state is the one
 * DataProvider, and no call order is enforced between the methods.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.squad.api.CurrentSquadInfoResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadApi
import com.obvivia.kmpozonelayer.domain.squad.api.SquadAudienceListResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadListResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadOperateResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadStatusResponse
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import com.obvivia.kmpozonelayer.domain.squad.api.SquadVoiceTokenResponse
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each public method is a suspend function that switches to Dispatchers.IO itself, so callers can
 * invoke it from any coroutine context without wrapping it in their own withContext.
 */
class SquadRepository(
    coroutineScope: CoroutineScope,
) {
    companion object {
        /**
         * Only createSquad and joinSquad log with this tag, through KotLog.d; the other methods
         * log nothing on success.
         */
        private const val TAG = "SquadRepository"
    }

    /**
     * A single DataProvider typed to SquadApi serves every request in this class; each call site
     * casts the reply to the response type it declares for its result.
     */
    private val dataProvider = DataProvider<SquadApi>()

    /**
     * Requests a voice token for the given id. subId is always sent, even when left at its
     * default, and scene is sent as its enum constant name, so renaming an AgoraTokenScene
     * constant changes the value the server receives.
     */
    suspend fun getVoiceToken(
        id: String,
        subId: String = "",
        scene: AgoraTokenScene = AgoraTokenScene.SCENE_UNSPECIFIED,
    ): FetchResult<SquadVoiceTokenResponse> {
        val dataApi = SquadApi.VoiceToken(
            mapOf(
                "id" to id,
                "sub_id" to subId,
                "scene" to scene.name,
            )
        )
        // The log is created per request and passed into fetchAndCast; it is printed only when the
        // fetch fails, so a successful request leaves no output from this method.
        val errorLog = RequestLog()
        // The explicit FetchResult type on result is the expected type that fetchAndCast's result
        // must match.
        val result: FetchResult<SquadVoiceTokenResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Fetches one page of squads. Numbers and booleans go into the params map as they are, not as
     * strings; for example offset 0 and limit 20 send the Int values 0 and 20 alongside the three
     * boolean filters.
     */
    suspend fun getSquadList(
        offset: Int,
        limit: Int,
        gameId: String,
        hasFriend: Boolean,
        playerJoinable: Boolean,
        audienceJoinable: Boolean,
    ): FetchResult<SquadListResponse> {
        val dataApi = SquadApi.SquadList(
            params = mapOf(
                "offset" to offset,
                "limit" to limit,
                "game_id" to gameId,
                "has_friend" to hasFriend,
                "player_joinable" to playerJoinable,
                "audience_joinable" to audienceJoinable
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<SquadListResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    suspend fun getCurrentSquadInfo(): FetchResult<CurrentSquadInfoResponse> {
        val dataApi = SquadApi.CurrentSquadInfo()
        val errorLog = RequestLog()
        val result: FetchResult<CurrentSquadInfoResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * squadType is sent as its enum name under "team_type", and supportAudience is false unless
     * the caller sets it. The debug log below prints the type, name and game id but not
     * supportAudience.
     */
    suspend fun createSquad(
        squadType: SquadType,
        squadName: String,
        gameId: String,
        supportAudience: Boolean = false,
    ): FetchResult<SquadOperateResponse> {
        KotLog.d(TAG, "SquadRepository >>> Start createSquad(squadType: $squadType, squadName: $squadName, gameId: $gameId)")
        val dataApi = SquadApi.CreateSquad(
            params = mapOf(
                "team_type" to squadType.name,
                "team_name" to squadName,
                "game_id" to gameId,
                "support_audience" to supportAudience,
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<SquadOperateResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Joins a squad by id. joinSource is sent as its enum name under "source", and both values are
     * written to the debug log before the request.
     */
    suspend fun joinSquad(
        squadId: String,
        joinSource: JoinSource
    ): FetchResult<EmptyModel> {
        KotLog.d(TAG, "squadId: $squadId, joinSource: $joinSource")
        val dataApi = SquadApi.JoinSquad(
            params = mapOf(
                "team_id" to squadId,
                "source" to joinSource.name,
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Joins by game id alone, with no squad id. Unlike joinSquad, which returns EmptyModel, it
     * returns a SquadOperateResponse, the same type createSquad returns.
     */
    suspend fun quickJoinSquad(
        gameID: String
    ): FetchResult<SquadOperateResponse> {
        val dataApi = SquadApi.QuickJoinSquad(
            params = mapOf(
                "game_id" to gameID,
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<SquadOperateResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * The request carries no parameters; which squad is left is not sent from this method.
     */
    suspend fun leaveSquad(): FetchResult<EmptyModel> {
        val dataApi = SquadApi.LeaveSquad()
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Only the member id is sent, under "kick_member_id"; no squad id goes with it.
     */
    suspend fun kickOutSquad(
        memberId: String,
    ): FetchResult<EmptyModel> {
        val dataApi = SquadApi.KickOutSquad(
            params = mapOf(
                "kick_member_id" to memberId,
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Builds a nested body of the form {"update": {...}} that holds only the arguments that are
     * non-null. For example, squadName "A" with gameMode "m" yields {"update": {"team_name": "A",
     * "gameplay_config": {"game_mode": "m"}}}. With every argument null, {"update": {}} is still
     * sent.
     */
    suspend fun updateSquadInfo(
        squadName: String? = null,
        squadType: SquadType? = null,
        gameId: String? = null,
        gameMode: String? = null,
        gameplayCustomConfig: String? = null
    ): FetchResult<EmptyModel> {
        val body = mutableMapOf<String, Any>()
        val update = mutableMapOf<String, Any>()
        squadName?.let { update["team_name"] = it }
        squadType?.let { update["team_type"] = it.name }
        gameId?.let { update["game_id"] = it }
        val gameplayConfig = mutableMapOf<String, Any>()
        gameMode?.let { gameplayConfig["game_mode"] = it }
        gameplayCustomConfig?.let { gameplayConfig["gameplay_custom_config"] = it }
        // gameplay_config is attached only when gameMode or gameplayCustomConfig was given, so an
        // empty nested map is never sent.
        if (gameplayConfig.isNotEmpty()) {
            update["gameplay_config"] = gameplayConfig
        }
        body["update"] = update

        val dataApi = SquadApi.UpdateSquadInfo(body)
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Sends team_id at the top level and the changes under "update". A null ready and an empty
     * extra are both left out; for example ready = true with no extra sends {"team_id": id,
     * "update": {"ready": true}}.
     */
    suspend fun updateSquadMemberStatus(
        squadId: String,
        ready: Boolean? = null,
        extra: Map<String, Any> = emptyMap()
    ): FetchResult<EmptyModel> {
        val body = mutableMapOf<String, Any>("team_id" to squadId)
        val update = mutableMapOf<String, Any>()
        ready?.let { update["ready"] = it }
        // takeIf turns an empty map into null, so the default emptyMap() adds no "extra" key.
        extra.takeIf { it.isNotEmpty() }?.let { update["extra"] = it }
        body["update"] = update

        val dataApi = SquadApi.UpdateSquadMemberStatus(body)
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * The invitee id is sent under "recipient_id"; the reply carries no data beyond success or
     * failure.
     */
    suspend fun inviteJoinSquad(inviteeId: String): FetchResult<EmptyModel> {
        val dataApi = SquadApi.InviteJoinSquad(
            params = mapOf(
                "recipient_id" to inviteeId
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Starts the game for the squad given by team_id; the result is EmptyModel, so success is
     * signalled only by the FetchResult itself.
     */
    suspend fun startSquadGame(squadId: String): FetchResult<EmptyModel> {
        val dataApi = SquadApi.StartSquadGame(
            params = mapOf(
                "team_id" to squadId
            )
        )
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Joins the squad's audience by team_id, unlike joinSquad, which joins as a member with a
     * source.
     */
    suspend fun joinSquadAudience(squadId: String): FetchResult<EmptyModel> {
        val dataApi = SquadApi.JoinSquadAudience(
            params = mapOf("team_id" to squadId)
        )

        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    suspend fun leaveSquadAudience(squadId: String): FetchResult<EmptyModel> {
        val dataApi = SquadApi.LeaveSquadAudience()

        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Pages the audience of one squad; team_id, offset and limit are all sent as given, with
     * offset and limit as Int values.
     */
    suspend fun getSquadAudienceList(squadId: String, offset: Int, limit: Int): FetchResult<SquadAudienceListResponse> {
        val dataApi = SquadApi.SquadAudienceList(params = mapOf(
            "team_id" to squadId,
            "offset" to offset,
            "limit" to limit,
        ))

        val errorLog = RequestLog()
        val result: FetchResult<SquadAudienceListResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Dissolves a squad; like leaveSquad, the request carries no squad id or other parameters.
     */
    suspend fun dissolveSquad(): FetchResult<EmptyModel> {
        val dataApi = SquadApi.DissolveSquad()
        val errorLog = RequestLog()
        val result: FetchResult<EmptyModel> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

    /**
     * Looks up one squad's status by team_id. The trailing comma inside mapOf is allowed by Kotlin
     * and adds no entry.
     */
    suspend fun getSquadStatus(squadId: String): FetchResult<SquadStatusResponse> {
        val dataApi = SquadApi.SquadStatus(params = mapOf("team_id" to squadId,))
        val errorLog = RequestLog()
        val result: FetchResult<SquadStatusResponse> = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast(dataApi, errorLog)
        }
        if (result.isFailure) {
            errorLog.print()
        }
        return result
    }

}
