/*
 * Describes one squad entry decoded from JSON, mapping snake_case keys such as team_status,
 * max_members and cur_members onto named fields.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.domain.SquadStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two leader fields have defaults, so only they may be left out of the input; team_status
 * is decoded through SquadStateSerializer.
 */
@Serializable
data class SquadListData(
    @SerialName("id")
    val squadId: String?,
    @SerialName("max_members")
    val maxMembers: Int,
    @SerialName("name")
    val squadName: String?,
    @Serializable(SquadStateSerializer::class)
    @SerialName("team_status")
    val squadState: SquadState?,
    @SerialName("leader_user_id")
    val leaderUserId: String? = null,
    @SerialName("leader_body_url")
    val leaderBodyUrl: String? = null,
    @SerialName("cur_members")
    val currentMembers: Int,
)
