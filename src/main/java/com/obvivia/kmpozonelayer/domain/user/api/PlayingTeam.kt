/*
 * Holds one team record for kotlinx.serialization, linking the team's identity to its squad type,
 * squad state and leading user.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import com.obvivia.kmpozonelayer.domain.SquadStateSerializer
import com.obvivia.kmpozonelayer.domain.SquadTypeSerializer
import com.obvivia.kmpozonelayer.domain.squad.api.SquadState
import com.obvivia.kmpozonelayer.domain.squad.api.SquadType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type and status are encoded and decoded through the named custom serializers, and leaderUserId
 * maps to the key "leader_user_id".
 */
@Serializable
data class PlayingTeam(
    val id: String,
    val name: String,
    @Serializable(with = SquadTypeSerializer::class)
    val type: SquadType,
    @Serializable(with = SquadStateSerializer::class)
    val status: SquadState,
    @SerialName("leader_user_id")
    val leaderUserId: String
)
