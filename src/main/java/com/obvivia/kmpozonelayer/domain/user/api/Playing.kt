/*
 * Serializable pair of team and game; either may be absent, decoding as null.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

@Serializable
data class Playing(
    val team: PlayingTeam? = null,
    val game: PlayingGame? = null,
)
