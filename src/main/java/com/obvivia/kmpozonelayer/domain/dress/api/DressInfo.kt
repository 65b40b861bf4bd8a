/*
 * Serializable record pairing an asset identifier with an avatar identifier; the snake_case
 * property names are used as the serialized keys.
 */
package com.obvivia.kmpozonelayer.domain.dress.api

import kotlinx.serialization.Serializable

@Serializable
data class DressInfo(
    val asset_id: String,
    val avatar_id: String
)
