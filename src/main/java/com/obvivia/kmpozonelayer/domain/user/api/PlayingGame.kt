/*
 * Serializable game record of id, name and icon URL, all required when decoding.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayingGame(
    val id: String,
    val name: String,
    val icon_url: String,
)
