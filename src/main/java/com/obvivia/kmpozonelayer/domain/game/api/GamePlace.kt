/*
 * Holds one game place's asset identifiers, description, player limits and name; the snake_case
 * property names are the serialized keys.
 */
package com.obvivia.kmpozonelayer.domain.game.api

import kotlinx.serialization.Serializable

@Serializable
data class GamePlace(
    val asset_id: String,
    val asset_hash: String,
    val description: String,
    val min_players: Int,
    val max_players: Int,
    val place_name: String
)
