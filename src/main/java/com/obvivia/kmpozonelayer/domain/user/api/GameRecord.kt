/*
 * Serializable record holding begin and end time strings, the embedded Game and a Player list.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

@Serializable
data class GameRecord(
    val id: String,
    val begin_time: String,
    val end_time: String,
    val game: Game,
    val players: List<Player>
)
