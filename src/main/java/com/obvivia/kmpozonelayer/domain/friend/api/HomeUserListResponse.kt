/*
 * Serializable response with the home user list; the list has no default, so decoding fails if it
 * is missing.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class HomeUserListResponse(
    val list: List<UserInfo>
) : ResponseModel
