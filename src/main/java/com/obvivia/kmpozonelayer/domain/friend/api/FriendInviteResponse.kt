/*
 * Holds a parsed invite response, where a missing user list decodes as null rather than an empty
 * list.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class FriendInviteResponse(
    val list: List<InviteUserInfo>? = null
): ResponseModel
