/*
 * Maps a JSON body with a required match_ticket_id and an optional connect_ticket onto typed
 * properties that implement ResponseModel.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When connect_ticket is missing or null in the JSON, connectTicket becomes null and decoding
 * still succeeds.
 */
@Serializable
data class JoinGameResponse(
    @SerialName("match_ticket_id")
    val matchTicketId: String,
    @SerialName("connect_ticket")
    val connectTicket: ConnectTicketModel? = null,
): ResponseModel
