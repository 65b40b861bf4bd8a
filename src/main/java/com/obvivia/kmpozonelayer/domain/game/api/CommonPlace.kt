/*
 * Serializable record pairing an asset id and hash with a description.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import kotlinx.serialization.Serializable

@Serializable
data class CommonPlace(
    val asset_id: String,
    val asset_hash: String,
    val description: String
)
