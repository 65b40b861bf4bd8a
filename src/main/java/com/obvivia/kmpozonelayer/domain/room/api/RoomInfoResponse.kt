/*
 * Serializable response that pairs one room's RoomInfo with its player list and is typed as a
 * ResponseModel.
 */
package com.obvivia.kmpozonelayer.domain.room.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class RoomInfoResponse (
    val room_info: RoomInfo,
    val player_list:List<RoomMember>,
) : ResponseModel
