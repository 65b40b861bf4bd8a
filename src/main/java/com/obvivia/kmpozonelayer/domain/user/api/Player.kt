/*
 * Serializable player record with user_id, lim_id, display name and icon URL, all required.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

@Serializable
data class Player(
    val user_id: String,
    val lim_id: String,
    val name: String,
    val icon_url: String,
)
