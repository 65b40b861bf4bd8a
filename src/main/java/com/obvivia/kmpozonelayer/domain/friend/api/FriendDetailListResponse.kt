package com.obvivia.kmpozonelayer.domain.friend.api

import com.obvivia.kmpozonelayer.domain.user.api.UserInfo
import com.obvivia.kmpozonelayer.infrastructure.network.ResponseModel
import kotlinx.serialization.Serializable

/**
 * 好友列表
 */
@Serializable
data class FriendDetailListResponse(
    val total_count:  Int = 0,
    val list: List<UserInfo>? = null
): ResponseModel
