/*
 * Serializable game place whose properties map to the snake_case JSON keys asset_id, place_name
 * and pak_url, all required.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GamePlaceModel(@SerialName("asset_id") val assetId: String,
                          @SerialName("place_name") val placeName: String,
                          @SerialName("pak_url") val pakUrl: String)
