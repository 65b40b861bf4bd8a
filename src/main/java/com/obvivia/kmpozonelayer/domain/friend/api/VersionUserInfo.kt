/*
 * Serializable pairing of a user id with a version, defaulting to 0.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import kotlinx.serialization.Serializable

@Serializable
data class VersionUserInfo(
    val user_id: String,
    val version: Int = 0
)
