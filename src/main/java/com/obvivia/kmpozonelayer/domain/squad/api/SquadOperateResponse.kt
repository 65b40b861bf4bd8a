/*
 * Deserializes a squad operation reply whose only field, the JSON key team_id, becomes the
 * nullable squadId.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SquadOperateResponse(
    @SerialName("team_id")
    val squadId: String?
) : ResponseModel
