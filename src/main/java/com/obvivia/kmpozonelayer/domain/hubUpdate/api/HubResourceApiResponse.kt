/*
 * Decodes a serialized response holding two resource entries, read from the "common" and "place"
 * keys into separate fields.
 */
package com.obvivia.kmpozonelayer.domain.hubUpdate.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HubResourceApiResponse(
    @SerialName("common")
    val commonResource: HubResourceInfo,
    @SerialName("place")
    val placeResource: HubResourceInfo
) : ResponseModel
