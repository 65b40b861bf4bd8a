/*
 * Runs a single connection attempt for the player's current room and publishes its progress as a
 * StateFlow. startTickRoom launches a coroutine in the injected scope. That coroutine sets
 * Ticking, then checks the current playing entry, its room and the room's game detail, then polls
 * match status until a connect ticket appears or the timeout ends. Any missing piece ends the run
 * with a Failed state carrying a ConnectError code. Otherwise a Success state holds the room and a
 * PlayGameEvent built from the game and the ticket.
 */
package com.obvivia.kmpozonelayer.bloc

import com.obvivia.kmpozonelayer.domain.match.api.ConnectTicketModel
import com.obvivia.kmpozonelayer.domain.match.api.RoomInfoModel
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.room.ConnectError
import com.obvivia.kmpozonelayer.domain.room.ConnectRoomInfo
import com.obvivia.kmpozonelayer.domain.room.OnlineGame
import com.obvivia.kmpozonelayer.domain.room.OnlinePlayGameEventData
import com.obvivia.kmpozonelayer.domain.room.PlayGameEvent
import com.obvivia.kmpozonelayer.domain.room.PlayGameMode
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.ApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * An injected scope lets callers cancel the work startTickRoom launches; the default is a fresh
 * BloCCoroutineScope.
 */
class TickRoomBloc(private val coroutineScope: CoroutineScope = BloCCoroutineScope()) : BloC() {

    private val TAG = TickRoomBloc::class.simpleName ?: "TickRoomBloc"

    /**
     * Starts as Initial, moves to Ticking on each start, and ends in Failed or Success.
     */
    sealed class TickRoomState
    object TickRoomInitial : TickRoomState()
    object TickRoomTicking : TickRoomState()
    data class TickRoomFailed(val error: ApiError) : TickRoomState()
    data class TickRoomSuccess(val room: RoomInfoModel, val playGameEvent: PlayGameEvent) : TickRoomState()


    private val tickTimeout = 10 * 1000L
    private val tickInterval = 500L

    /**
     * StateFlow keeps only the latest value, so a slow collector may never see Ticking if a run
     * ends quickly.
     */
    private val _tickRoomState = MutableStateFlow<TickRoomState>(TickRoomInitial)
    val tickRoomState: StateFlow<TickRoomState> = _tickRoomState


    /**
     * Returns at once. Each call launches its own coroutine, so overlapping calls all write the
     * same state and the last to finish wins.
     */
    fun startTickRoom() {
        KotLog.i(TAG, "startTickRoom")
        coroutineScope.launch {
            val matchService = OzoneLayer.matchService

            // tryEmit on a MutableStateFlow always succeeds; it simply replaces the value.
            _tickRoomState.tryEmit(TickRoomTicking)

            val currentPlaying =
                OzoneLayer.matchService.getCurrentPlaying().value

            KotLog.i(TAG, "startTickRoom currentPlaying: $currentPlaying")

            if (currentPlaying == null) {
                KotLog.i(TAG, "startTickRoom currentPlaying is null")
                _tickRoomState.tryEmit(TickRoomFailed(ApiError(ConnectError.ERR_CURRENT_PLAYING_IS_NULL, "currentPlaying is null")))
                return@launch
            }

            val room = currentPlaying.room


            if (room == null) {
                KotLog.i(TAG, "startTickRoom currentRoom is null")
                _tickRoomState.tryEmit(TickRoomFailed(ApiError(ConnectError.ERR_CURRENT_ROOM_IS_NULL, "currentRoom is null")))
                return@launch
            }

            // Null if either the fetched value or its game is null, and both cases fail the same
            // way.
            val gameInfo = OzoneLayer.gameService.fetchGameDetail(room.gameId).value?.game

            if (gameInfo == null) {
                KotLog.i(TAG, "startTickRoom gameDetailInfo is null")
                _tickRoomState.tryEmit(TickRoomFailed(ApiError(ConnectError.ERR_GAME_DETAIL_INFO_IS_NULL, "gameDetailInfo is null")))
                return@launch
            }

            val connectTicket = loopTickConnectTicket()

            if (connectTicket == null) {
                KotLog.i(TAG, "startTickRoom connectTicket is null")
                // The message reads "connectTicket is null with 10s", since 10000 / 1000 = 10.
                _tickRoomState.tryEmit(
                    TickRoomFailed(
                        ApiError(
                            ConnectError.ERR_CONNECT_TICKET_IS_NULL,
                            "connectTicket is null with ${tickTimeout / 1000}s"
                        )
                    )
                )
                return@launch
            }

            // Built only after room, game and ticket have all been found non-null.
            val playGameEvent = PlayGameEvent(
                OnlinePlayGameEventData(
                    OnlineGame(gameInfo),
                    ConnectRoomInfo(
                        connectTicket
                    )
                ),
                PlayGameMode.PlayGameMode_Player,
                ""
            )

            KotLog.i(TAG, "startTickRoom success, playGameEvent: $playGameEvent")
            _tickRoomState.tryEmit(
                TickRoomSuccess(
                    room = room,
                    playGameEvent = playGameEvent
                )
            )
        }
    }

    /**
     * Polls every 500 ms for up to 10 s, which allows at most about 20 polls, fewer if each status
     * call takes time.
     */
    private suspend fun loopTickConnectTicket(): ConnectTicketModel? {
        KotLog.i(TAG, "loopTickConnectTicket start")
        // On timeout the block is cancelled and null is returned instead of an exception, so the
        // caller needs only one null check.
        return withTimeoutOrNull(tickTimeout) {
            var tickCount = 0
            // In practice the timeout ends the loop: reaching Int.MAX_VALUE at 500 ms per pass
            // would take far longer than 10 s.
            while (tickCount < Int.MAX_VALUE) {
                val matchStatusFlow = OzoneLayer.matchService.getMatchStatus("")

                // A null flow value and a null ticket are both treated as not ready yet.
                val connectTicket = matchStatusFlow.value?.connectTicket

                if (connectTicket != null) {
                    KotLog.i(TAG, "loopTickConnectTicket success, connectTicket: $connectTicket")
                    return@withTimeoutOrNull connectTicket
                }

                KotLog.i(TAG, "loopTickConnectTicket failed, retry after ${tickInterval}ms")
                delay(tickInterval)
                tickCount++
            }
            return@withTimeoutOrNull null
        }
    }
}
