/*
 * Wraps the match-domain network calls so that each one is a single suspend function returning a
 * FetchResult. Each method builds a MatchSquadApi request value from a parameter map and creates a
 * fresh RequestLog. It then runs DataProvider.fetchAndCast on Dispatchers.IO, prints the log only
 * if the result is a failure, and hands the result back unchanged. One DataProvider instance is
 * shared by every method, and no other state is kept between calls, so the shown code imposes no
 * call order.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.CommonMatchResponse
import com.obvivia.kmpozonelayer.domain.match.api.CurrentPlayingResponse
import com.obvivia.kmpozonelayer.domain.match.api.JoinGameResponse
import com.obvivia.kmpozonelayer.domain.match.api.MatchSquadApi
import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import com.obvivia.kmpozonelayer.domain.squad.api.PlayConfig
import com.obvivia.kmpozonelayer.infrastructure.network.DataProvider
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import com.obvivia.kmpozonelayer.infrastructure.network.RequestLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 对战域 Repository
 * 封装对战域相关的网络请求
 */
class MatchRepository(coroutineScope: CoroutineScope) {

    companion object {
        private const val TAG = "MatchSquadRepository"
    }

    /**
     * The single provider that all request methods send through, typed to the MatchSquadApi
     * request family.
     */
    private val dataProvider = DataProvider<MatchSquadApi>()

    suspend fun getCurrentPlaying(): FetchResult<CurrentPlayingResponse> {
        val api = MatchSquadApi.CurrentPlaying()
        // A new log per call keeps each request's details separate. It is filled during the fetch
        // and read only afterwards, on failure.
        val log = RequestLog()
        // withContext suspends the caller until the fetch finishes on the IO dispatcher, then
        // resumes in the caller's context with the result.
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<CurrentPlayingResponse>(api, log = log)
        }
        // Successful calls stay silent, and the result is returned either way, so callers must
        // inspect success or failure themselves.
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun getMatchStatus(matchTicketId: String): FetchResult<MatchStatusResponse> {
        val api = MatchSquadApi.MatchStatus(mapOf("match_ticket_id" to matchTicketId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<MatchStatusResponse>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun joinGame(roomId: String): FetchResult<JoinGameResponse> {
        val api = MatchSquadApi.JoinGame(mapOf("room_id" to roomId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<JoinGameResponse>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    /**
     * EmptyModel as the result type means a success carries no payload; only the success or
     * failure outcome matters.
     */
    suspend fun leaveGame(roomId: String): FetchResult<EmptyModel> {
        val api = MatchSquadApi.LeaveGame(mapOf("room_id" to roomId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun singlePlayGame(
        gameId: String,
        gameVersion: String,
        playConfig: PlayConfig? = null
    ): FetchResult<CommonMatchResponse> {
        // The map is typed Any? because one value may be a nested map (play_config) while the
        // others are strings.
        val params = mutableMapOf<String, Any?>(
            "game_id" to gameId,
            "game_version" to gameVersion
        )
        // When playConfig is null, the key is left out entirely rather than sent with a null
        // value.
        playConfig?.let { params["play_config"] = it.toMap() }
        val api = MatchSquadApi.PlayGame(params)
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<CommonMatchResponse>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    /**
     * Cancels using the ticket id, through the CancelMatchSquad request; teamCancelMatch takes the
     * same kind of id but uses TeamCancelMatch.
     */
    suspend fun singleCancelMatch(matchTicketId: String): FetchResult<EmptyModel> {
        val api = MatchSquadApi.CancelMatchSquad(mapOf("match_ticket_id" to matchTicketId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun singleMatch(
        gameId: String,
        gameVersion: String,
        gameMode: String? = null,
        gamePackageId : String
    ): FetchResult<CommonMatchResponse> {
        // The parameter names differ from the wire keys here: gameId goes out as game_entry_id and
        // gameVersion as game_package_version.
        val body = mutableMapOf<String, Any?>(
            "game_entry_id" to gameId,
            "game_package_version" to gameVersion,
            "game_package_id" to gamePackageId
        )
        // gameMode is nested under play_config, so gameMode "ranked" yields {"play_config":
        // {"game_mode": "ranked"}}. A null gameMode omits play_config.
        gameMode?.let { body["play_config"] = mapOf("game_mode" to it) }
        val api = MatchSquadApi.MatchSquad(body)
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<CommonMatchResponse>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun matchReady(assignmentId: String): FetchResult<EmptyModel> {
        val api = MatchSquadApi.MatchReady(mapOf("assignment_id" to assignmentId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun teamMatch(squadId: String): FetchResult<CommonMatchResponse> {
        // The squad id is sent under the key team_id.
        val api = MatchSquadApi.TeamMatch(mapOf("team_id" to squadId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<CommonMatchResponse>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }

    suspend fun teamCancelMatch(matchTicketId: String): FetchResult<EmptyModel> {
        val api = MatchSquadApi.TeamCancelMatch(mapOf("match_ticket_id" to matchTicketId))
        val log = RequestLog()
        val result = withContext(Dispatchers.IO) {
            dataProvider.fetchAndCast<EmptyModel>(api, log = log)
        }
        if (result.isFailure()) {
            log.print()
        }
        return result
    }
}
