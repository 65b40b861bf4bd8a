/*
 * Deserializes the current squad from the JSON key team; a JSON null there leaves mySquad null.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CurrentSquadInfoResponse(
    @SerialName("team")
    val mySquad: SquadData?,
) : ResponseModel
