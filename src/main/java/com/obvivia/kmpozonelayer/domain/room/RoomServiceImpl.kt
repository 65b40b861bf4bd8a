/*
 * Serves room operations: room info comes from a RoomRepository this service creates, while
 * reconnecting and leaving act on the current match held by OzoneLayer.matchService, with squad
 * membership read from OzoneLayer.squadService. canReconnect and confirmReconnect each read the
 * current-playing state on their own, so confirming does not depend on an earlier check. Each call
 * logs its input or outcome through KotLog under one tag.
 */
package com.obvivia.kmpozonelayer.domain.room

import com.obvivia.kmpozonelayer.domain.ozoneLayer.LayerContext
import com.obvivia.kmpozonelayer.domain.ozoneLayer.OzoneLayer
import com.obvivia.kmpozonelayer.domain.room.api.RoomInfoResponse
import com.obvivia.kmpozonelayer.infrastructure.log.KotLog
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult
import kotlinx.coroutines.CoroutineScope

class RoomServiceImpl(
    layerContext: LayerContext,
    coroutineScope: CoroutineScope,
) : RoomService {
    private val TAG = "RoomServiceImpl"
    private val roomRepository = RoomRepository()

    override suspend fun fetchRoomInfo(roomID: String): FetchResult<RoomInfoResponse> {
        val resp = roomRepository.fetchRoomInfo(roomID)
        KotLog.i(TAG, "fetchRoomInfo: roomID=$roomID resp=$resp")
        return resp
    }

    /**
     * Reconnect is offered only when the current match has both a room id and a game id. A room id
     * with a null game id yields ReconnectInfo(false), and squad status is looked up only once a
     * room id exists.
     */
    override suspend fun canReconnect(): ReconnectInfo {
        val currentPlaying = OzoneLayer.matchService.getCurrentPlaying()
        KotLog.i(TAG, "canReconnect: currentPlaying=$currentPlaying")
        val canReconnect = currentPlaying.value?.room?.roomId != null
        if (canReconnect) {
            val isInSquad = OzoneLayer.squadService.isInSquad()
            val gameId = currentPlaying.value?.room?.gameId
            if (gameId != null) {
                KotLog.i(TAG, "canReconnect: inSquad=$isInSquad, gameId=$gameId")
                return ReconnectInfo(true, isInSquad, gameId)
            } else {
                KotLog.i(TAG, "canReconnect: gameId is null")
                return ReconnectInfo(false)
            }
        } else {
            KotLog.i(TAG, "canReconnect: $canReconnect")
            return ReconnectInfo(false)
        }
    }

    override suspend fun confirmReconnect(): Boolean {
        KotLog.i(TAG, "confirmReconnect")
        val currentPlaying = OzoneLayer.matchService.getCurrentPlaying()
        val roomID = currentPlaying.value?.room?.roomId
        // Returns false without calling joinGame when there is no current room.
        roomID ?: return false
        KotLog.i(TAG, "confirmReconnect: roomId=$roomID")
        val resp = OzoneLayer.matchService.joinGame(roomID)
        KotLog.i(TAG, "confirmReconnect: joinGame resp=$resp")
        return resp.isSuccess
    }

    override suspend fun leaveRoom() {
        KotLog.i(TAG, "leaveRoom")
        OzoneLayer.matchService.leaveGame("")
    }
}
