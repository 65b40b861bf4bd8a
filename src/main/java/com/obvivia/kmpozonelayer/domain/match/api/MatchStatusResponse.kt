/*
 * Holds a match status payload read through kotlinx.serialization, with snake_case keys mapped
 * onto fields and custom serializers for the state and both timestamps. It also derives how long
 * the match has waited, and collapses the server's match state into the client's coarser status.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.MatchStateSerializer
import com.obvivia.kmpozonelayer.domain.match.ClientMatchStatus
import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both optional objects default to null, so payloads may omit them. The wait divides by 1000, so
 * start 1_000_000 and current 1_065_900 give 65, truncated.
 */
@Serializable
data class MatchStatusResponse(

    @SerialName("match_ticket_id")
    val matchTicketId: String,

    @SerialName("match_state")
    @Serializable(MatchStateSerializer::class)
    val matchState: MatchState,

    @SerialName("match_start_time")
    @Serializable(InstantTimestampSerializer::class)
    val matchStartTime: Long,

    @SerialName("current_time")
    @Serializable(InstantTimestampSerializer::class)
    val currentTime: Long,

    @SerialName("connect_ticket")
    val connectTicket: ConnectTicketModel? = null,

    @SerialName("assignment_detail_info")
    val assignmentDetailInfo: AssignmentDetailInfo? = null

) : ResponseModel {

    // Derived from the timestamps unless the payload supplies it; not part of equals/copy.
    val matchWaitSeconds: Long = (currentTime - matchStartTime) / 1000

    internal fun parseClientMatchStatus(): ClientMatchStatus {
        // The when has no else branch, so a new MatchState value fails to compile here until it is
        // mapped.
        val status = when (matchState) {
            MatchState.MATCHSTATE_MATCHING -> ClientMatchStatus.MATCHING
            MatchState.MATCHSTATE_WAITING_READY -> ClientMatchStatus.WAIT_MEMBER_READY
            // Sandbox assignment and ended both become END, so the returned status cannot tell
            // them apart.
            MatchState.MATCHSTATE_ASSIGN_SANDBOX, MatchState.MATCHSTATE_ENDED -> ClientMatchStatus.END
        }

        return status
    }
}
