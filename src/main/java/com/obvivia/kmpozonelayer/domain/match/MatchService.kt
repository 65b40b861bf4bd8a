/*
 * Declares match operations: starting, cancelling and polling team or single-player matchmaking,
 * confirming readiness, and joining or leaving a game. Every call suspends and wraps its reply in
 * FetchResult, using EmptyModel where no payload is typed. Cancel, status and leave calls take a
 * match ticket id, readiness takes an assignment id and joining takes a room id. Progress is
 * observed through the flow properties.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.CommonMatchResponse
import com.obvivia.kmpozonelayer.domain.match.api.CurrentPlayingResponse
import com.obvivia.kmpozonelayer.domain.match.api.JoinGameResponse
import com.obvivia.kmpozonelayer.domain.match.api.MatchStatusResponse
import com.obvivia.kmpozonelayer.domain.squad.api.PlayConfig
import com.obvivia.kmpozonelayer.infrastructure.network.EmptyModel
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.flow.Flow

interface MatchService {
    /**
     * A plain MatchResult value that can be read without collecting matchFlow.
     */
    val matchDataCache: MatchResult

    val matchFlow: Flow<MatchResult>
    /**
     * Exposed as read-only Flow here, though MatchResult holds MutableStateFlow fields with these
     * names.
     */
    val matchWaitTimeFLow: Flow<Int>
    val matchReadyCountdownFlow: Flow<Int>
    val matchEventFlow: Flow<MatchEvent>

    suspend fun startTeamMatch(
        squadId: String,
    ): FetchResult<CommonMatchResponse>

    /**
     * gameMode defaults to null, so callers may omit it.
     */
    suspend fun startSingleMatch(
        gameId: String,
        gameVersion: String,
        gamePackageId: String,
        gameMode: String? = null
    ): FetchResult<CommonMatchResponse>

    suspend fun playSingleGame(
        gameId: String,
        gameVersion: String,
        playConfig: PlayConfig? = null,
    ): FetchResult<CommonMatchResponse>

    suspend fun cancelTeamMatch(
        matchTicketId:String
    ):FetchResult<EmptyModel>

    suspend fun cancelSingleMatch(
        matchTicketId:String
    ):FetchResult<EmptyModel>

    suspend fun getMatchStatus(
        matchTicketId:String
    ):FetchResult<MatchStatusResponse>

    suspend fun leaveGame(
        matchTicketId:String
    ):FetchResult<EmptyModel>

    suspend fun matchReady(
        assignmentId:String
    ):FetchResult<EmptyModel>

    suspend fun joinGame(
        roomId:String
    ):FetchResult<JoinGameResponse>

    suspend fun getCurrentPlaying(): FetchResult<CurrentPlayingResponse>
}
