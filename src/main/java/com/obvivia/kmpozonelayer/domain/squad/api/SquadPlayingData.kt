/*
 * Holds a squad's play status, which SquadStateSerializer decodes from team_status, plus optional
 * room and match-ticket ids.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.SquadStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * roomId and matchTicketId default to null, so JSON without those keys still decodes.
 */
@Serializable
data class SquadPlayingData(
    @Serializable(with = SquadStateSerializer::class)
    @SerialName("team_status")
    val squadState: SquadState?,
    @SerialName("room_id")
    val roomId: String? = null,
    @SerialName("match_ticket_id")
    val matchTicketId: String? = null
)
