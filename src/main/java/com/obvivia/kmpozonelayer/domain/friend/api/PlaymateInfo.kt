/*
 * Serializable record pairing a playmate user and game with a friend-request flag.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import kotlinx.serialization.Serializable

@Serializable
data class PlaymateInfo(
    val user: PlaymateUser,
    val game: PlaymateGame,
    val friend_request: Boolean,
)
