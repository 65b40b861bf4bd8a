/*
 * Decodes a squad status reply: the JSON keys team_id and team_playing fill squadId and
 * squadPlayingData, and all three fields are nullable.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SquadStatusResponse(
    @SerialName("team_id")
    val squadId: String?,
    val members: List<MemberPlayingWrap>?,
    @SerialName("team_playing")
    val squadPlayingData: SquadPlayingData?
) : ResponseModel
