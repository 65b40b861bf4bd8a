/*
 * Deserializes a match-success push payload, mapping snake_case keys to fields and reading
 * now_time and assign_expired_time through InstantTimestampSerializer as Long values. assign_id
 * may be absent and becomes null; the other four keys have no defaults and are required.
 */
package com.obvivia.kmpozonelayer.domain.match

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import com.obvivia.kmpozonelayer.domain.match.api.AssignmentDetailInfo
import com.obvivia.kmpozonelayer.domain.match.api.PlayerInfo
import com.obvivia.kmpozonelayer.domain.subscription.PushPayload
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MatchSucceedPushData(
    @SerialName("assign_id")
    val assignId: String? = null,
    @SerialName("now_time")
    @Serializable(with = InstantTimestampSerializer::class)
    val currentTime: Long,
    @SerialName("assign_expired_time")
    @Serializable(with = InstantTimestampSerializer::class)
    val expireTime: Long,
    @SerialName("player_list")
    val playerList: List<PlayerInfo>,
    @SerialName("match_ticket_id")
    val matchTicketId: String
) : PushPayload() {
    /**
     * Built anew on every read; currentTime is passed twice, as the second and fourth arguments.
     */
    val assignmentDetail: AssignmentDetailInfo
        get() = AssignmentDetailInfo(
            assignId,
            currentTime,
            expireTime,
            currentTime,
            playerList
        )
}
