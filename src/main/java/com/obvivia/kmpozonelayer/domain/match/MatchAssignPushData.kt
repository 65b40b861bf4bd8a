/*
 * Holds the data pushed when a match is assigned. Decoding fails if connect_ticket or
 * match_ticket_id is missing, while absent assign_id, code or message become null.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.match.api.ConnectTicketModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MatchAssignPushData(
    @SerialName("assign_id")
    val assignId: String? = null,
    val code: Int? = null,
    @SerialName("connect_ticket")
    val connectTicket: ConnectTicketModel,
    @SerialName("match_ticket_id")
    val matchTicketId: String,
    val message: String? = null,
)
