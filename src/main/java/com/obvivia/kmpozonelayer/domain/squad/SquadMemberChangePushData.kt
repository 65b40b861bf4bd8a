/*
 * Holds a squad member change push payload, mapping the JSON keys team_id, user_id and
 * change_type, the last decoded through SquadEventSerializer.
 */
package com.obvivia.kmpozonelayer.domain.squad

import com.obvivia.kmpozonelayer.domain.SquadEventSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that lacks any of these keys still decodes, leaving
 * that field null.
 */
@Serializable
data class SquadMemberChangePushData(
    @SerialName("team_id") val squadId: String? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("change_type") @Serializable(with = SquadEventSerializer::class) val memberChangeEvent: SquadMemberChangeEventEnum? = null
)
