/*
 * Decodes a JSON object with three required snake_case keys into renamed properties, so
 * game_entry_id becomes gameId and game_package_version becomes gameVersion.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MatchInfo(
    @SerialName("match_ticket_id")
    val matchTicketId: String,
    @SerialName("game_entry_id")
    val gameId: String,
    @SerialName("game_package_version")
    val gameVersion: String,
)
