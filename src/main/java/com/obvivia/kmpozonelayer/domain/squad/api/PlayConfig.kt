/*
 * Serializable pair of game mode and custom gameplay config, both plain strings sent under
 * snake_case keys.
 */
package com.obvivia.kmpozonelayer.domain.squad.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlayConfig(
    @SerialName("game_mode") val gameMode: String,
    @SerialName("gameplay_custom_config") val gameplayCustomConfig: String
) {
    /**
     * The map keys repeat the SerialName values, so map-based params and JSON agree on names.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "game_mode" to gameMode,
            "gameplay_custom_config" to gameplayCustomConfig
        )
    }
}
