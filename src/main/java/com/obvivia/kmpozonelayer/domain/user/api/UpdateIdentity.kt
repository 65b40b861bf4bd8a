/*
 * Holds optional user identity fields, such as name, profile, mood and icon id, as one
 * serializable value.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a caller can name only the fields it wants to set.
 */
@Serializable
data class UpdateIdentity(
    val display_id: String? = null,
    val name: String? = null,
    val profile: String? = null,
    val icon_id: String? = null,
    val body_id: String? = null,
    val mood: String? = null,
    val mood_expire: String? = null,
    val emoji_status: Int? = null
)
