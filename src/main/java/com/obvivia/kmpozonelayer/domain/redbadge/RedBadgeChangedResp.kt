/*
 * Serializable envelope that wraps a RedBadgeChangedPush with a type string.
 */
package com.obvivia.kmpozonelayer.domain.redbadge

import kotlinx.serialization.Serializable

@Serializable
data class RedBadgeChangedResp(
    val type: String,
    val push: RedBadgeChangedPush
)
