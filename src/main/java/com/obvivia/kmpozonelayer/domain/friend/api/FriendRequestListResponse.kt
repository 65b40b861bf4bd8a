/*
 * Holds one page of friend requests read from JSON; missing fields leave total_count at zero and
 * list null.
 */
package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

@Serializable
data class FriendRequestListResponse(
    val total_count: Int = 0,
    val list: List<FriendRequestInfo>? = null,
) : ResponseModel
