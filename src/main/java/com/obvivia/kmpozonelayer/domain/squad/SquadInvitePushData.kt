/*
 * Models an invite push payload decoded with kotlinx.serialization, mapping its snake_case keys
 * onto squad, sender and game fields.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.InstantTimestampSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every string field may be null. inviteTimeUnix is read through InstantTimestampSerializer and is
 * -1 when invite_time is absent.
 */
@Serializable
data class SquadInvitePushData(
    @SerialName("team_id")
    val squadId: String?,

    @SerialName("from_user_id")
    val senderId: String?,

    @SerialName("sender_name")
    val senderName: String?,

    @SerialName("sender_icon_url")
    val senderIconUrl: String?,

    @SerialName("game_id")
    val gameId: String?,

    @SerialName("game_name")
    val gameName: String?,

    @SerialName("invite_time")
    @Serializable(with = InstantTimestampSerializer::class)
    val inviteTimeUnix: Long = -1,
)
