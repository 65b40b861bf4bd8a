/*
 * Holds one squad status-change push payload, mapping the snake_case wire keys onto Kotlin
 * property names.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.SquadStateSerializer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The change_type value decodes through SquadStateSerializer into status, and match_ticket_id
 * falls back to null when the key is absent.
 */
@Serializable
data class SquadStateChangePushData(
    @SerialName("team_id")
    val squadId: String,
    @SerialName("change_type")
    @Serializable(SquadStateSerializer::class)
    val status: SquadState,
    @SerialName("match_ticket_id")
    val matchTicketId: String? = null
)
