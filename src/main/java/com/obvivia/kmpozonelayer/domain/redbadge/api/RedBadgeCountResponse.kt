/*
 * Response model whose single red_badge property matches that JSON key by name and holds one
 * RedBadge.
 */
package com.obvivia.kmpozonelayer.domain.redbadge.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class RedBadgeCountResponse(
    val red_badge: RedBadge
) : ResponseModel
