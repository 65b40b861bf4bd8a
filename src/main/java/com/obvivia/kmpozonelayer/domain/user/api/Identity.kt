/*
 * Carries a user's identity as a kotlinx serializable record whose property names match the wire
 * keys directly.
 */
package com.obvivia.kmpozonelayer.domain.user.api

import kotlinx.serialization.Serializable

/**
 * Properties without defaults are required when decoding, while those with defaults may be absent.
 */
@Serializable
data class Identity(
    val user_id: String,
    val lim_id: String,
    val name:String,
    val profile: String? = null,
    val body_url: String? = null,
    val icon_url: String? = null,
    val display_id: String,
    val display_id_last_modified: String? = null,
    val ip_address_region: String? = null,
    val is_developer: Boolean,
    val mood: String,
    val mood_expire: String,
    var emoji_status: Int? = null,
)
