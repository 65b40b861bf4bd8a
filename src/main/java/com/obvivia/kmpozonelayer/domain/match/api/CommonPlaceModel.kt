/*
 * Serializable pair of asset id and pak URL, read from and written to the snake_case keys asset_id
 * and pak_url.
 */
package com.obvivia.kmpozonelayer.domain.match.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommonPlaceModel(
    @SerialName("asset_id")
    val assetId: String,
    @SerialName("pak_url")
    val pakUrl: String
)
