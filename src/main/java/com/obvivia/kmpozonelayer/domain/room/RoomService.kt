/*
 * Suspending contract for room actions: checking and confirming reconnection, fetching room info
 * as a FetchResult, and leaving a room.
 */
package com.obvivia.kmpozonelayer.domain.room

import com.obvivia.kmpozonelayer.domain.room.api.RoomInfoResponse
import com.obvivia.kmpozonelayer.infrastructure.network.FetchResult

interface RoomService {


    suspend fun canReconnect(): ReconnectInfo


    suspend fun confirmReconnect(): Boolean

    suspend fun fetchRoomInfo(roomID: String): FetchResult<RoomInfoResponse>

    suspend fun leaveRoom()
}
