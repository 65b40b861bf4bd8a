/*
 * Carries only the match ticket id, read from match_ticket_id, as a ResponseModel.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommonMatchResponse(
    @SerialName("match_ticket_id")
    val matchTicketId: String
): ResponseModel
