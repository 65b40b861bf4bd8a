/*
 * Serializable ResponseModel wrapping a list of InviteUserInfo entries.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

/**
 * A missing list key decodes to null.
 */
@Serializable
data class PlaymateInviteResponse(
    val list: List<InviteUserInfo>? = null
) : ResponseModel
