/*
 * Serializable room record; gp_status is decoded by GPStatusSerializer instead of the default enum
 * handling.
 */
package com.obvivia.kmpozonelayer.domain.room.api

import com.obvivia.kmpozonelayer.domain.GPStatusSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RoomInfo(
    val room_id: String,
    /**
     * 房间状态
     */
    @Serializable(GPStatusSerializer::class)
    val gp_status: GPStatus,

    val lim_id: String,
)
