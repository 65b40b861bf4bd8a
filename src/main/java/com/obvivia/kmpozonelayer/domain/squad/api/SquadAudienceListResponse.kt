/*
 * Decoded audience page. The list itself may be null, but total must always be present.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class SquadAudienceListResponse(
    val list: List<AudienceModel>?,
    val total: Int,
) : ResponseModel
