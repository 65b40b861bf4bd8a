/*
 * Serializable push message pairing a topic string with its RedBadge payload.
 */
package com.obvivia.kmpozonelayer.domain.redbadge

import com.obvivia.kmpozonelayer.domain.redbadge.api.RedBadge
import kotlinx.serialization.Serializable

@Serializable
data class RedBadgeChangedPush(
    val topic: String,
    val payload: RedBadge
)
