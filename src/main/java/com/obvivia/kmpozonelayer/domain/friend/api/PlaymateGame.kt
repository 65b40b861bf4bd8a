/*
 * Holds a game's id and name; kotlinx.serialization uses these snake_case property names as keys.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import kotlinx.serialization.Serializable

@Serializable
data class PlaymateGame (
    val game_id: String,
    val name: String
)
