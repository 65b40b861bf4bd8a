/*
 * Holds one game's details as a kotlinx-serializable data class, nested inside each GameRecord.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

@Serializable
data class Game(
    val game_id: String,
    val game_name: String,
    val icon_url: String,
    val min_players: Int,
    val max_players: Int,
    val suggested_play_time: Int,
    val game_types: List<String>
)
