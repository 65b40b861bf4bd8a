/*
 * Connects the match screens to the matchmaking layer by reading the current match snapshot from
 * GameMatchModule's matchDataFlow and querying OzoneLayer's match service. Start, cancel and
 * confirm calls run on Dispatchers.IO and report success as a Boolean. obtainConfirmUIState turns
 * each match emission into a MatchConfirmUIState with players sorted and ready players counted.
 * Both obtain methods start collecting eagerly in viewModelScope, and each call builds a new
 * StateFlow.
 */
package com.ll.avatar.mobile.ui.gamematch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obvivia.kmpozonelayer.domain.game.api.GameDetailInfo
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.ll.avatar.lib.utils.LoggerUtil
import com.ll.avatar.mobile.login_mgr.LoginModule
import com.ll.avatar.mobile.match.GameMatchModule
import com.ll.avatar.mobile.squad.SquadModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext

class GameMatchViewModel : ViewModel() {

    private val TAG = "GameMatchViewModel"

    /**
     * Checks only the current value, so a match that arrives later is not observed here.
     */
    fun hasMatch() : Boolean {
        val matchData = GameMatchModule.get().matchDataFlow.value
        return matchData != null
    }

    suspend fun isInGaming(): Boolean {
        val result = OzoneLayer.matchService.getCurrentPlaying()
        // A failed result, a null value or a null isGaming all return false.
        return if (result.isFailure) false else result.value?.isGaming ?: false
    }

    fun hasGameMatch(gameId : String) : Boolean {
        val matchData = GameMatchModule.get().matchDataFlow.value
        // With no match data or no match game, null is compared with gameId, which gives false.
        return matchData?.matchGame?.game_id == gameId
    }

    suspend fun startSingleMatch(gameID : String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val gameDetailCache = OzoneLayer.gameService.gameDetailCache
                // A missing cache entry or game_detail returns false without starting. Exceptions
                // from load or startSingleMatch are also caught and return false.
                val entity = gameDetailCache.load(gameID)
                val gameDetail = entity?.game_detail
                if (gameDetail == null) {
                    false
                } else {
                    GameMatchModule.get().startSingleMatch(gameDetail)
                    true
                }
            } catch (e: Exception) {
                false
            }
        }
    }

    suspend fun cancelSingleMatch(): Boolean {
        return withContext(Dispatchers.IO) {
            // Unlike startSingleMatch, there is no try/catch here, so exceptions from the module
            // reach the caller.
            GameMatchModule.get().cancelSingleMatch()
        }
    }

    suspend fun startSquadMatch(squadId : String) : Boolean {
        return withContext(Dispatchers.IO) {
            GameMatchModule.get().startSquadMatch(squadId)
        }
    }

    suspend fun cancelSquadMatch(matchTicketId: String): Boolean {
        return withContext(Dispatchers.IO) {
            GameMatchModule.get().cancelSquadMatch(matchTicketId)
        }
    }

    suspend fun confirmMatch(assignId: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                LoggerUtil.info(TAG, "confirmMatch >>> assignId = $assignId")
                val result = OzoneLayer.matchService.matchReady(assignId)
                // Only result.isSuccess counts as confirmed. The error is logged and false is
                // returned otherwise.
                if (result.isSuccess) {
                    LoggerUtil.info(TAG, "confirmMatch >>> success! assignId = $assignId")
                    true
                } else {
                    LoggerUtil.error(TAG, "confirmMatch >>> failed! assignId = $assignId, error = ${result.error}")
                    false
                }
            } catch (e: Exception) {
                LoggerUtil.error(TAG, "confirmMatch >>> error! assignId = $assignId", e)
                false
            }
        }
    }

    fun obtainConfirmUIState(): StateFlow<MatchConfirmUIState> {
        return GameMatchModule.get().matchDataFlow.map { matchData ->
            val game: GameDetailInfo? = matchData?.matchGame
            if (matchData != null && game != null) {
                val players = matchData.matchDetail?.assignmentDetailInfo?.playerList ?: emptyList()
                // Order: me first, then squad members, then everyone else
                val orderedPlayers = players.sortedBy {
                    if (LoginModule.get().isMeByUserId(it.userId)) 0
                    else if (SquadModule.get().isSquadMember(it.userId ?: "")) 1
                    else 2
                }

                var confirmedCount = 0
                var isMeConfirmed = false

                orderedPlayers.forEach { player ->
                    if (player.isReady) {
                        // The count includes every ready player, including me.
                        confirmedCount++
                    }
                    if (LoginModule.get().isMeByUserId(player.userId)) {
                        // If my userId matches more than one entry, the last one wins. If it
                        // matches none, the value stays false.
                        isMeConfirmed = player.isReady
                    }
                }

                MatchConfirmUIState(
                    matchTicketId = matchData.matchDetail?.matchTicketId,
                    matchAssignId = matchData.matchDetail?.assignmentDetailInfo?.assignId,
                    game = game,
                    playerList = orderedPlayers,
                    readyPlayerAmount = confirmedCount,
                    meIsReady = isMeConfirmed
                )
            } else {
                // Either missing piece falls back to the default empty state.
                MatchConfirmUIState()
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, MatchConfirmUIState())
    }

    fun obtainConfirmCountDownState(): StateFlow<Int> {
        // Readers see 0 until the service's countdown flow emits.
        return OzoneLayer.matchService.matchReadyCountdownFlow.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
    }

}
